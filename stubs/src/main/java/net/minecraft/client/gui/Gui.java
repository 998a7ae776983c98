// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;

public class Gui {
    public Gui(Minecraft minecraft) {
    }

    /**
     * Draws nothing here, unlike the game's HUD.
     */
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
    }
}
