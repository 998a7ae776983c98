// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

/** Records where the mob was told to look. */
public class LookControl {
    public Entity lookAt;

    public void setLookAt(Entity entity, float deltaYaw, float deltaPitch) {
        this.lookAt = entity;
    }
}
