// Stand-in for Minecraft 1.21.1.
package net.minecraft.client;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** The one client. It joins a stand-in server as one player, whose packets it sends and receives. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final Gui gui = new Gui(this);
    public Screen screen;
    private MinecraftServer server;
    private UUID playerId;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    /** Connects this client to the server as the named player (offline-mode id) and logs that player in. */
    public ServerPlayer joinServer(MinecraftServer server, String name) {
        this.server = server;
        this.playerId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.level = new ClientLevel(Level.OVERWORLD);
        this.screen = null;
        return server.placeNewPlayer(name);
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public UUID getPlayerId() {
        return playerId;
    }

    /** Draws one frame: the world, then the GUI. */
    public void renderFrame() {
        gameRenderer.render(DeltaTracker.ONE, true);
    }
}
