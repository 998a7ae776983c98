/*
 * Before the HUD is drawn, switches the game renderer's lightmap back to the vanilla pixels kept
 * by the lightmap mixin, so a purple-tinted lightmap is not used for GUI rendering.
 */
package com.example.corruptioncards.mixin;

import com.example.corruptioncards.client.ILightTextureExtension;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.LightTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public class GuiLightRestoreMixin {
    @Inject(method = "render", at = @At("HEAD"))
    private void corruptioncards$restoreLightBeforeGui(CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        // GameRenderer is the one holding LightTexture
        LightTexture lt = mc.gameRenderer.lightTexture();
        // The restore call does nothing unless the purple pixels are currently uploaded.
        if (lt instanceof ILightTextureExtension ext) {
           ext.corruptioncards$enableVanilla();
        }
    }
}
