/*
 * Keeps two 16×16 copies of the lightmap, one vanilla and one purple-tinted, and swaps the live
 * lightmap between them. After each updateLightTexture, captureLightMap copies the freshly
 * computed pixels into the vanilla buffer and recalculatePurple derives the tinted buffer from it.
 * enablePurple writes the tinted buffer into the live pixels and uploads them. enableVanilla
 * writes the vanilla buffer back, but only while isPurpleActive is set. Neither swap can run
 * before the first capture has allocated the buffers.
 */
package com.example.corruptioncards.mixin;

import com.example.corruptioncards.client.ClientCardCache;
import com.example.corruptioncards.client.ILightTextureExtension;
import com.example.corruptioncards.client.SingularityClientEffects;
import com.example.corruptioncards.config.ModConfig;
import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LightTexture.class)
public class LightTextureMixin implements ILightTextureExtension {

    @Shadow @Final private NativeImage lightPixels;
    @Shadow @Final private DynamicTexture lightTexture;

    /**
     * Both buffers stay null until the first capture, then are reused every update.
     */
    @Unique private NativeImage corruptioncards$vanillaBackup = null;
    @Unique private NativeImage corruptioncards$purpleBackup = null;
    /**
     * Set by enablePurple and cleared by enableVanilla, so a restore only rewrites and uploads
     * when the live pixels are purple.
     */
    @Unique private boolean corruptioncards$isPurpleActive = false;


    @Inject(method = "updateLightTexture", at = @At("TAIL"))
    private void corruptioncards$captureLightMap(float partialTicks, CallbackInfo ci) {
        if (corruptioncards$vanillaBackup == null) {
            corruptioncards$vanillaBackup = new NativeImage(16, 16, false);
            corruptioncards$purpleBackup = new NativeImage(16, 16, false);
        }

        // Copy vanilla pixels
        for (int u = 0; u < 16; ++u) {
            for (int v = 0; v < 16; ++v) {
                corruptioncards$vanillaBackup.setPixelRGBA(u, v, lightPixels.getPixelRGBA(u, v));
            }
        }

        // Recomputing right after the copy keeps the tinted buffer in step with the current
        // vanilla lighting.
        corruptioncards$recalculatePurple();
    }

    @Unique
    private void corruptioncards$recalculatePurple() {
        if (!ModConfig.INSTANCE.isAtmosphericEffectsEnabled()) {
            // Effects disabled: just copy vanilla unchanged
            for (int u = 0; u < 16; ++u)
                for (int v = 0; v < 16; ++v)
                    corruptioncards$purpleBackup.setPixelRGBA(u, v, corruptioncards$vanillaBackup.getPixelRGBA(u, v));
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        int permanentCount = ClientCardCache.getPermanentCount();
        // Without permanent cards or a singularity, or outside the Overworld, the purple buffer
        // becomes a plain vanilla copy, so enablePurple then shows unchanged lighting.
        boolean isActive = (permanentCount > 0 || SingularityClientEffects.isSingularityActive);

        // Restriction to Overworld only
        if (!isActive || mc.level == null || !mc.level.dimension().equals(Level.OVERWORLD)) {
            // No effect: copy vanilla unchanged
            for (int u = 0; u < 16; ++u) {
                for (int v = 0; v < 16; ++v) {
                    corruptioncards$purpleBackup.setPixelRGBA(u, v, corruptioncards$vanillaBackup.getPixelRGBA(u, v));
                }
            }
            return;
        }

        // Tint logic:
        // 1. Slightly darken red and blue
        // 2. Darken the Green channel, more strongly in dark areas
        // 3. Add red and blue to dark areas for a purple tint
        
        float corruptionLevel = SingularityClientEffects.isSingularityActive ? 1.0F : (float) Math.min(1.0, permanentCount / 10.0);
        // Effect strength is capped at 0.6
        float mix = corruptionLevel * 0.6F;

        // corruptionLevel is 1 during a singularity, otherwise count / 10 capped at 1, and mix is
        // 0.6 of that; 5 cards give 0.5 × 0.6 = 0.3.
        for (int u = 0; u < 16; ++u) {
            for (int v = 0; v < 16; ++v) {
                int vanillaABGR = corruptioncards$vanillaBackup.getPixelRGBA(u, v); // This is ABGR in memory for NativeImage
                int r = (vanillaABGR      ) & 0xFF;
                int g = (vanillaABGR >> 8 ) & 0xFF;
                int b = (vanillaABGR >> 16) & 0xFF;
                int a = (vanillaABGR >> 24) & 0xFF;

                float fr = r / 255.0f;
                float fg = g / 255.0f;
                float fb = b / 255.0f;

                // u is treated as block light and v as sky light. Darkness is 1 only at u = v = 0
                // and 0 once either reaches 15.
                float blockLight = u / 15.0f;
                float skyLight = v / 15.0f;
                float maxLight = Math.max(blockLight, skyLight);
                float darkness = 1.0f - maxLight;

                // 1. Red: reduce slightly
                float nr = fr * (1.0f - 0.10f * mix); 

                // 2. Green: darkened, more in dark areas
                float ng = fg * (1.0f - (0.3f + 0.5f * darkness) * mix);

                // 3. Blue: reduce slightly
                float nb = fb * (1.0f - 0.05f * mix);
                
                // 4. Purple tint in dark areas
                if (darkness > 0.25f) {
                    // Add red and blue proportional to darkness
                    nr += 0.2f * darkness * mix; 
                    nb += 0.3f * darkness * mix;
                }

                // The tint branch runs only when the brighter level is 11 or less (11/15 gives
                // darkness ≈ 0.27, 12/15 gives 0.2). Example at mix 0.3 and u = v = 0: green
                // ×0.76, red ×0.97 + 0.06, blue ×0.985 + 0.09. The additions can pass 1.0, hence
                // the clamp to 0–255.
                int newR = Math.min(255, Math.max(0, (int) (nr * 255)));
                int newG = Math.min(255, Math.max(0, (int) (ng * 255)));
                int newB = Math.min(255, Math.max(0, (int) (nb * 255)));
                
                // Alpha is kept as read, and the channels are packed back in the same byte layout
                // they were unpacked from.
                int newABGR = (a << 24) | (newB << 16) | (newG << 8) | newR;
                corruptioncards$purpleBackup.setPixelRGBA(u, v, newABGR);
            }
        }
    }

    @Override
    public void corruptioncards$enablePurple() {
        // Does nothing before the first captureLightMap has filled the buffers.
        if (corruptioncards$purpleBackup == null) return;
        corruptioncards$isPurpleActive = true;
        for (int u = 0; u < 16; ++u) {
            for (int v = 0; v < 16; ++v) {
                lightPixels.setPixelRGBA(u, v, corruptioncards$purpleBackup.getPixelRGBA(u, v));
            }
        }
        // The upload pushes the rewritten pixels into the texture used for rendering.
        this.lightTexture.upload();
    }

    @Override
    public void corruptioncards$enableVanilla() {
        // Skipping when purple is not active avoids a copy and upload on every call where the
        // lightmap is already vanilla.
        if (corruptioncards$vanillaBackup == null || !corruptioncards$isPurpleActive) return;
        corruptioncards$isPurpleActive = false;
        for (int u = 0; u < 16; ++u) {
            for (int v = 0; v < 16; ++v) {
                lightPixels.setPixelRGBA(u, v, corruptioncards$vanillaBackup.getPixelRGBA(u, v));
            }
        }
        this.lightTexture.upload();
    }
}
