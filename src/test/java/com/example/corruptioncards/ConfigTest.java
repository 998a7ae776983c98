/*
 * Checks how values in the common TOML file reach ModConfig.INSTANCE. Each load writes an optional
 * file into a temporary game directory, points the mod at it through a system property and loads
 * the mod. The three presets fix the catastrophe timers and ignore the file's per-catastrophe
 * values. CUSTOM takes those values, except one outside its range, which keeps 24000.
 */
package com.example.corruptioncards;

import static org.junit.jupiter.api.Assertions.*;

import com.example.corruptioncards.config.ModConfig;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @TempDir
    Path gameDir;

    /**
     * With null no file is written, so the defaults are read.
     */
    private ModConfig load(String toml) throws Exception {
        System.setProperty("corruptioncards.gameDir", gameDir.toString());
        // The file is written before loading, so the load reads it.
        if (toml != null) {
            Path file = gameDir.resolve("config/corruptioncards-common.toml");
            Files.createDirectories(file.getParent());
            Files.writeString(file, toml);
        }
        ModLoader.load(CorruptionCards.class);
        return ModConfig.INSTANCE;
    }

    @Test
    void timingModeGivesPresetsOrCustomValues() throws Exception {
        // Values used by CUSTOM; earthquake cooldownMin = 1 lies outside its allowed range.
        String values = """
                [catastrophes_timing.symphony_of_ruin]
                symphonyCooldown = 50000
                [catastrophes_timing.astral_annihilation]
                cooldownMin = 7000
                cooldownMax = 13000
                [catastrophes_timing.earthquake]
                cooldownMin = 1
                [catastrophes_timing.nether_invasion]
                invasionTimer = 2500
                """;
        // symphony, astral min, astral max, nether timer, earthquake min (out of range in the file)
        Map<String, int[]> expected = Map.of(
                "STANDARD", new int[] {240000, 36000, 72000, 24000, 24000},
                "HARDCORE", new int[] {120000, 18000, 36000, 12000, 12000},
                "CHAOS", new int[] {24000, 6000, 12000, 3000, 3000},
                "CUSTOM", new int[] {50000, 7000, 13000, 2500, 24000});
        // Every mode loads the same value block. HARDCORE halves STANDARD (240000 to 120000), and
        // CHAOS is far shorter still (24000). CUSTOM reads 50000, 7000, 13000 and 2500 from the
        // file.
        for (var e : expected.entrySet()) {
            ModConfig c = load("[catastrophes_timing]\ntimingMode = \"" + e.getKey() + "\"\n" + values);
            assertArrayEquals(e.getValue(), new int[] {c.getSymphonyCooldown(), c.getAstralAnnihilationMin(),
                    c.getAstralAnnihilationMax(), c.getNetherInvasionTimer(), c.getEarthquakeMin()}, e.getKey());
        }
    }

    @Test
    void atmosphericEffectsFollowTheFile() throws Exception {
        // The atmospheric switch is off with no file and follows the file when it is set.
        assertFalse(load(null).isAtmosphericEffectsEnabled());
        assertTrue(load("[client_visuals]\nenableAtmosphericEffects = true\n").isAtmosphericEffectsEnabled());
    }
}
