// Stand-in for NeoForge 21.1.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import java.nio.file.Path;
import java.util.Locale;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    /** Reads <gameDir>/config/<modid>-<type>.toml each call; no file gives the defaults. */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        Path file = Path.of(System.getProperty("corruptioncards.gameDir", "."), "config",
                modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        // Nothing is written back, unlike the game, which creates a missing file filled with its
        // defaults.
        spec.load(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
    }
}
