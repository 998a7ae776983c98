// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.client.renderer.texture.DynamicTexture;

public class LightTexture {
    private final NativeImage lightPixels = new NativeImage(16, 16, false);
    private final DynamicTexture lightTexture = new DynamicTexture(lightPixels);

    /** Block light along x, sky light along y, each 0..15, through a plain brightness curve. */
    public void updateLightTexture(float partialTicks) {
        // partialTicks is ignored; no time of day, gamma, dimension or effect changes the map.
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                float f = Math.max(x, y) / 15.0F;
                int c = (int) (255 * (0.05F + 0.95F * f / (4.0F - 3.0F * f)));
                lightPixels.setPixelRGBA(x, y, 0xFF000000 | c << 16 | c << 8 | c);
            }
        }
        lightTexture.upload();
    }

    int[] uploaded() {
        return lightTexture.uploaded;
    }
}
