/*
 * Tints the client's Overworld sky purple after vanilla getSkyColor has produced its colour, when
 * atmospheric effects are enabled. An active singularity replaces the sky with a fixed dark
 * purple. Otherwise the cached permanent card count blends the vanilla colour toward a purple
 * target, reaching it fully at ten cards.
 */
package com.example.corruptioncards.mixin;

import com.example.corruptioncards.client.ClientCardCache;
import com.example.corruptioncards.client.SingularityClientEffects;
import com.example.corruptioncards.config.ModConfig;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientLevel.class)
public class ClientLevelMixin {

    @Inject(method = "getSkyColor", at = @At("RETURN"), cancellable = true)
    private void corruptioncards$modifySkyColor(Vec3 pos, float partialTicks, CallbackInfoReturnable<Vec3> cir) {
        // Returning before setReturnValue keeps vanilla's colour as the result.
        if (!ModConfig.INSTANCE.isAtmosphericEffectsEnabled()) return;
        ClientLevel self = (ClientLevel) (Object) this;

        // Check if we are in the Overworld
        if (!self.dimension().equals(Level.OVERWORLD)) return;

        // The singularity overrides the card-based blend whatever the count is.
        if (SingularityClientEffects.isSingularityActive) {
            // Dark purple
            cir.setReturnValue(new Vec3(0.3, 0.05, 0.45));
            return;
        }

        int cardCount = ClientCardCache.getPermanentCount();
        // With no permanent cards the vanilla colour is left as returned.
        if (cardCount > 0) {
            cir.setReturnValue(corruptioncards$blendSkyColor(cir, cardCount));
        }
    }

    @Unique
    private static @NotNull Vec3 corruptioncards$blendSkyColor(CallbackInfoReturnable<Vec3> cir, double cardCount) {
        // Vanilla sky color
        Vec3 originalColor = cir.getReturnValue();

        // Purple overlay color
        Vec3 purpleColor = new Vec3(0.18, 0.04, 0.22);

        // Max out at 10 cards
        double mixFactor = Math.min(1.0, cardCount / 10.0);

        return new Vec3(
                originalColor.x + (purpleColor.x - originalColor.x) * mixFactor,
                originalColor.y + (purpleColor.y - originalColor.y) * mixFactor,
                originalColor.z + (purpleColor.z - originalColor.z) * mixFactor
        );
    }
}
