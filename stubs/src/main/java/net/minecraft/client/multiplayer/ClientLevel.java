// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    /** A plain daylight sky. */
    public Vec3 getSkyColor(Vec3 pos, float partialTick) {
        // Always this fixed colour, whatever the position, time or weather.
        return new Vec3(0.47, 0.65, 1.0);
    }
}
