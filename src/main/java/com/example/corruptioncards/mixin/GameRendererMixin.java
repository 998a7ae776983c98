/*
 * Mixes into GameRenderer.renderLevel to switch the light texture into its purple mode right after
 * the vanilla light map is updated for the frame. The texture is reached through a shadowed field
 * and cast to ILightTextureExtension, so LightTexture must carry that interface at runtime or the
 * cast fails.
 */
package com.example.corruptioncards.mixin;

import com.example.corruptioncards.client.ILightTextureExtension;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LightTexture;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public class GameRendererMixin {

    /**
     * Bound to GameRenderer's own lightTexture field, so this is the same texture that renderLevel
     * updates.
     */
    @Shadow @Final private LightTexture lightTexture;

    // The world is drawn with the purple map; GuiLightRestoreMixin brings the vanilla one back for the GUI.
    @Inject(method = "renderLevel", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/LightTexture;updateLightTexture(F)V", shift = At.Shift.AFTER))
    private void corruptioncards$purpleWorldLight(DeltaTracker deltaTracker, CallbackInfo ci) {
        ((ILightTextureExtension) lightTexture).corruptioncards$enablePurple();
    }
}
