// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

/** Records what the mob was told to walk to; there is no terrain to walk over. */
public class PathNavigation {
    public Entity target;

    public boolean moveTo(Entity entity, double speed) {
        this.target = entity;
        return true;
    }

    public void stop() {
        this.target = null;
    }
}
