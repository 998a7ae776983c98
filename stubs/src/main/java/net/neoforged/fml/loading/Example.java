// Stand-in host: the example start. It does the host's part only: loads the mod, starts a server with one
// connected player, ticks until the day's cards are dealt and presses the card given on the command line.
package net.neoforged.fml.loading;

import com.example.corruptioncards.CorruptionCards;
import com.example.corruptioncards.card.CardData;
import com.example.corruptioncards.card.CardRegistry;
import com.example.corruptioncards.client.ClientCardCache;
import com.example.corruptioncards.network.SelectCardPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.PacketDistributor;

public class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load(CorruptionCards.class);
        MinecraftServer server = new MinecraftServer();
        Minecraft client = Minecraft.getInstance();
        ServerPlayer player = client.joinServer(server, "Steve");
        int ticks = 0;
        while (client.screen == null) {
            server.tick();
            ticks++;
        }
        System.out.println("Cards dealt after " + ticks + " tick(s). Screen: " + client.screen.getTitle().getString());
        String wanted = args.length > 0 ? Component.translatable("card.corruptioncards." + args[0] + ".title").getString() : null;
        Button pressed = null;
        for (Button button : client.screen.children()) {
            System.out.println("  [" + button.getMessage().getString() + "] " + button.getTooltip().message().getString());
            if (pressed == null && (wanted == null || wanted.equals(button.getMessage().getString()))) pressed = button;
        }

        if (pressed != null) {
            System.out.println("Pressing [" + pressed.getMessage().getString() + "]");
            pressed.onPress();
        } else {
            // Not offered today: send the pick as the button would, to show what the server makes of it.
            System.out.println(args[0] + " is not offered; sending it as a pick anyway");
            PacketDistributor.sendToServer(new SelectCardPacket(args[0]));
        }
        server.tick();
        player.messages.forEach(message -> System.out.println("Player is told: " + message.getString()));
        player.sounds.forEach(sound -> System.out.println("Player hears: " + sound.name()));
        System.out.println("Screen open: " + (client.screen == null ? "none" : client.screen.getTitle().getString()));
        StringBuilder lucky = new StringBuilder(), permanent = new StringBuilder();
        for (CardData card : CardRegistry.getAllCards()) {
            if (ClientCardCache.hasLucky(card.id())) lucky.append(' ').append(card.id());
            if (ClientCardCache.hasPermanent(card.id())) permanent.append(' ').append(card.id());
        }
        System.out.println("ClientCardCache: lucky [" + lucky.toString().trim() + "], permanent [" + permanent.toString().trim() + "]");
    }
}
