// Stand-in for Minecraft 1.21.1.
package net.minecraft.core;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantments;

/** The server's registries; here only the enchantments. */
public class RegistryAccess implements HolderLookup.Provider {
    /**
     * Only the enchantment registry exists here, unlike the game; any other key throws.
     */
    private final Map<ResourceKey<?>, List<?>> registries = Map.of(Registries.ENCHANTMENT, Enchantments.ALL);

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        List<Holder.Reference<E>> holders = (List<Holder.Reference<E>>) registries.get(key);
        if (holders == null) throw new IllegalStateException("Missing registry: " + key);
        return holders::stream;
    }
}
