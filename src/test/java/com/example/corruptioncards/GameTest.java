/*
 * Base class for the game tests. Before each test it loads the mod, creates a server and joins the
 * one client as Steve, keeping both in fields. Helpers return the overworld's card data, look up a
 * card by id and advance the server a given number of ticks.
 */
package com.example.corruptioncards;

import com.example.corruptioncards.card.CardData;
import com.example.corruptioncards.card.CardRegistry;
import com.example.corruptioncards.card.WorldCardData;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the mod the stand-in's way and starts a server with one player whose client is connected.
 */
abstract class GameTest {
    final Minecraft client = Minecraft.getInstance();
    MinecraftServer server;
    ServerPlayer player;

    @BeforeEach
    void startGame() throws Exception {
        ModLoader.load(CorruptionCards.class);
        server = new MinecraftServer();
        player = client.joinServer(server, "Steve");
    }

    WorldCardData cards() {
        return WorldCardData.get(server.overworld());
    }

    static CardData card(String id) {
        // orElseThrow makes an unknown id fail the test at once.
        return CardRegistry.getAllCards().stream().filter(c -> c.id().equals(id)).findFirst().orElseThrow();
    }

    void tick(int times) {
        for (int i = 0; i < times; i++) server.tick();
    }
}
