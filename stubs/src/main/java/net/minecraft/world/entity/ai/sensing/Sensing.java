// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;

/** There are no blocks, so every entity is in sight. */
public class Sensing {
    public boolean hasLineOfSight(Entity entity) {
        return true;
    }
}
