package com.example.corruptioncards.card;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;

public class CardManager {
    private static final int SELECTION_SIZE = 3;

    /**
     * Draws up to three distinct cards that are not active yet. Works on a copy, since
     * CardRegistry.getAllCards() is the registry itself.
     */
    public static List<CardData> getRandomCardsForSelection(ServerLevel level) {
        WorldCardData data = WorldCardData.get(level);
        List<CardData> available = new ArrayList<>();
        for (CardData card : CardRegistry.getAllCards()) {
            if (!data.getActiveLuckyCards().contains(card.id()) && !data.getActivePermanentCards().contains(card.id())) {
                available.add(card);
            }
        }

        List<CardData> selection = new ArrayList<>();
        while (selection.size() < SELECTION_SIZE && !available.isEmpty()) {
            selection.add(available.remove(level.getRandom().nextInt(available.size())));
        }
        return selection;
    }
}
