/*
 * Checks the client atmosphere: fog, sky and light map are tinted purple only when the config
 * switch is on, the player is in the overworld and permanent cards are active. Each frame call
 * writes a config file into a temporary game directory, loads the mod and activates the given
 * number of permanent cards. It then joins, renders one frame and captures the renderer's colours
 * and light arrays. The checks compare those captures with a switch-off baseline.
 */
package com.example.corruptioncards;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.corruptioncards.card.CardRegistry;
import com.example.corruptioncards.card.CardType;
import com.example.corruptioncards.card.WorldCardData;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientVisualsTest {
    /**
     * Colour reached at full strength.
     */
    static final Vec3 PURPLE = new Vec3(0.18, 0.04, 0.22);

    @TempDir
    static Path gameDir;

    /**
     * world is the light map used for the level, gui the one used for the GUI.
     */
    record Drawn(Vec3 fog, Vec3 sky, int[] world, int[] gui) {
    }

    /** Loads the mod with the switch from the config file, logs in with that many permanent cards and draws a frame. */
    static Drawn frame(boolean on, int cards, boolean overworld) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // The file is rewritten on every call, so each frame loads the switch it was given.
        Files.writeString(gameDir.resolve("config/corruptioncards-common.toml"), "[client_visuals]\nenableAtmosphericEffects = " + on + "\n");
        // Points the mod's loading at the temporary directory.
        System.setProperty("corruptioncards.gameDir", gameDir.toString());
        ModLoader.load(CorruptionCards.class);
        MinecraftServer server = new MinecraftServer();
        WorldCardData data = WorldCardData.get(server.overworld());
        // Takes the first permanent cards in registry order; if fewer exist than asked, fewer are
        // added.
        CardRegistry.getAllCards().stream().filter(c -> c.type() == CardType.PERMANENT).limit(cards).forEach(data::addCard);
        Minecraft mc = Minecraft.getInstance();
        mc.joinServer(server, "Steve");
        if (!overworld) {
            // Replacing the client level after joining puts the drawn frame in the nether.
            mc.level = new ClientLevel(Level.NETHER);
        }
        mc.renderFrame();
        GameRenderer r = mc.gameRenderer;
        return new Drawn(r.fogColor, r.skyColor, r.worldLight, r.guiLight);
    }

    static void assertColour(Vec3 expected, Vec3 actual) {
        // Compares component by component within 1e-5.
        assertArrayEquals(new double[] {expected.x, expected.y, expected.z}, new double[] {actual.x, actual.y, actual.z}, 1e-5);
    }

    /** No cards, the switch off or another dimension leave the colour; 5 cards go half way to purple, 12 all the way. */
    static void assertTinted(java.util.function.Function<Drawn, Vec3> colour) throws Exception {
        // Baseline: switch off, even with five cards.
        Vec3 plain = colour.apply(frame(false, 5, true));
        // The switch is on, but with no cards the colour is unchanged.
        assertColour(plain, colour.apply(frame(true, 0, true)));
        // Five cards in the nether are also left untinted.
        assertColour(plain, colour.apply(frame(true, 5, false)));
        // Five cards go half the distance to purple: expected = plain + (PURPLE - plain) * 0.5.
        Vec3 half = PURPLE.subtract(plain).scale(0.5);
        assertColour(plain.add(half.x, half.y, half.z), colour.apply(frame(true, 5, true)));
        // Twelve cards give PURPLE exactly.
        assertColour(PURPLE, colour.apply(frame(true, 12, true)));
    }

    @Test
    void fog() throws Exception {
        assertTinted(Drawn::fog);
        // Pins the baseline: (p + 0.18) / 2 = 0.44 means the plain fog red p is 0.70.
        assertEquals(0.44, frame(true, 5, true).fog().x, 1e-5);
    }

    @Test
    void sky() throws Exception {
        assertTinted(Drawn::sky);
    }

    @Test
    void lightMap() throws Exception {
        // Reference light map from a switch-off frame.
        int[] vanilla = frame(false, 5, true).gui();
        // None of the three untinted cases changes either map.
        for (Drawn d : new Drawn[] {frame(false, 5, true), frame(true, 0, true), frame(true, 5, false)}) {
            assertArrayEquals(vanilla, d.world());
            assertArrayEquals(vanilla, d.gui());
        }
        Drawn d = frame(true, 5, true);
        // The GUI still gets the vanilla map while the world's map is tinted.
        assertArrayEquals(vanilla, d.gui());
        // The darkest texel (ABGR) loses green and gains blue under the world.
        assertTrue((d.world()[0] >> 8 & 0xFF) < (vanilla[0] >> 8 & 0xFF));
        assertTrue((d.world()[0] >> 16 & 0xFF) > (vanilla[0] >> 16 & 0xFF));
    }
}
