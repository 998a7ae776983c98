/*
 * Client screen that turns the offered ids into a centred column of buttons. Each button shows the
 * card's translated title, with its description as a tooltip. Pressing one sends a
 * SelectCardPacket with that id and closes the screen.
 */
package com.example.corruptioncards.client;

import com.example.corruptioncards.card.CardData;
import com.example.corruptioncards.card.CardRegistry;
import com.example.corruptioncards.network.SelectCardPacket;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * One button per offered card; a click sends the pick to the server and closes the screen.
 */
public class CardSelectionScreen extends Screen {
    private final List<String> cardIds;

    public CardSelectionScreen(List<String> cardIds, boolean showIntro) {
        // The intro title is used for the world's first deal, the ordinary title otherwise.
        super(Component.translatable(showIntro ? "screen.corruptioncards.intro" : "screen.corruptioncards.title"));
        this.cardIds = cardIds;
    }

    @Override
    protected void init() {
        // Centres the column: each button takes 24 pixels (20 high plus a 4 gap), and the start
        // sits 12 per card above the middle. With 3 cards and height 240, y starts at 84, giving
        // rows at 84, 108 and 132.
        int y = this.height / 2 - cardIds.size() * 12;
        for (String id : cardIds) {
            // Finds the card by a linear search of the registry.
            CardData card = CardRegistry.getAllCards().stream().filter(c -> c.id().equals(id)).findFirst().orElse(null);
            // An id the client does not know gets no button, and y is not advanced, so no gap is
            // left.
            if (card == null) continue;
            addRenderableWidget(Button.builder(Component.translatable(card.titleKey()), button -> {
                        PacketDistributor.sendToServer(new SelectCardPacket(card.id()));
                        // The screen closes right after sending, so one opening sends one pick.
                        onClose();
                    })
                    .bounds(this.width / 2 - 100, y, 200, 20)
                    .tooltip(Tooltip.create(Component.translatable(card.descKey())))
                    .build());
            y += 24;
        }
    }
}
