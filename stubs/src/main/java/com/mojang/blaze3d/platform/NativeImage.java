// Stand-in for Minecraft 1.21.1.
package com.mojang.blaze3d.platform;

/** Pixels in memory, ABGR. */
public class NativeImage {
    private final int width;
    public final int[] pixels;

    /**
     * useCalloc is ignored; pixels live in a Java array, not native memory.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    public int getPixelRGBA(int x, int y) {
        return pixels[x + y * width];
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        pixels[x + y * width] = abgr;
    }
}
