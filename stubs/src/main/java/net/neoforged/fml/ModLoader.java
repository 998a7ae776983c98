// Stand-in for NeoForge 21.1 (FML).
package net.neoforged.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * FML's part, in one call: a fresh game bus and mod bus, the {@code @Mod} class constructed with them, every
 * {@code @EventBusSubscriber} class of the mod's package registered (client and server both, as in single
 * player), then the payloads registered and the mod's en_us texts read.
 */
public class ModLoader {
    public static IEventBus load(Class<?> modClass) throws Exception {
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        IEventBus modBus = BusBuilder.builder().build();
        String modId = modClass.getAnnotation(Mod.class).value();
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId));
        for (String name : classesBeside(modClass)) {
            Class<?> type = Class.forName(name, false, modClass.getClassLoader());
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        Language.getInstance().load(modId, modClass.getClassLoader());
        return modBus;
    }

    /** The names of the classes in the mod class's package and below, but its mixins, which only the mixin step may touch. */
    private static List<String> classesBeside(Class<?> modClass) throws Exception {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path dir = root.resolve(modClass.getPackageName().replace('.', '/'));
        try (Stream<Path> files = Files.walk(dir)) {
            return files.map(f -> root.relativize(f).toString())
                    .filter(f -> f.endsWith(".class") && !f.contains("/mixin/"))
                    .map(f -> f.substring(0, f.length() - 6).replace('/', '.')).toList();
        }
    }
}
