// Stand-in for Minecraft 1.21.1.
package net.minecraft.world;

public class DifficultyInstance {
    private final float specialMultiplier;

    /**
     * Takes the multiplier as given instead of computing it.
     */
    public DifficultyInstance(float specialMultiplier) {
        this.specialMultiplier = specialMultiplier;
    }

    public float getSpecialMultiplier() {
        return specialMultiplier;
    }
}
