// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture {
    private final NativeImage pixels;
    /** What the last upload sent to the GPU. */
    public int[] uploaded;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
    }

    public void upload() {
        uploaded = pixels.pixels.clone();
    }
}
