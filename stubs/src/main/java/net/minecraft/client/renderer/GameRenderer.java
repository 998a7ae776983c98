// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.renderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
    private final Minecraft minecraft;
    private final LightTexture lightTexture = new LightTexture();
    /** What the last frame drew: fog and sky colours, the light map under the world and under the GUI. */
    public Vec3 fogColor;
    public Vec3 skyColor;
    public int[] worldLight;
    public int[] guiLight;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public LightTexture lightTexture() {
        return lightTexture;
    }

    public void renderLevel(DeltaTracker deltaTracker) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        lightTexture.updateLightTexture(partialTick);
        worldLight = lightTexture.uploaded();
        // Fog starts from a fixed colour, not one worked out from biome, time or weather; only
        // event handlers change it.
        ViewportEvent.ComputeFogColor fog = new ViewportEvent.ComputeFogColor(0.70F, 0.82F, 1.0F);
        NeoForge.EVENT_BUS.post(fog);
        fogColor = new Vec3(fog.getRed(), fog.getGreen(), fog.getBlue());
        if (minecraft.level != null) {
            skyColor = minecraft.level.getSkyColor(Vec3.ZERO, partialTick);
        }
    }

    public void render(DeltaTracker deltaTracker, boolean renderLevel) {
        if (renderLevel) {
            renderLevel(deltaTracker);
        }
        minecraft.gui.render(new GuiGraphics(), deltaTracker);
        guiLight = lightTexture.uploaded();
    }
}
