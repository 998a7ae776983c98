/*
 * Holds two client-side lists of card ids in static fields. The setters replace each list
 * wholesale, and the other methods query a list by membership or by count.
 */
package com.example.corruptioncards.client;

import java.util.ArrayList;
import java.util.List;

public class ClientCardCache {
    private static List<String> permanentCards = new ArrayList<>();
    private static List<String> luckyCards = new ArrayList<>();

    public static void setPermanentCards(List<String> cards) {
        // Keeps the caller's list rather than a copy. A null argument makes later queries throw
        // NullPointerException.
        permanentCards = cards;
    }

    public static boolean hasPermanent(String cardId) {
        return permanentCards.contains(cardId);
    }

    public static int getPermanentCount() {
        return permanentCards.size();
    }

    public static void setLuckyCards(List<String> cards) {
        luckyCards = cards;
    }

    public static boolean hasLucky(String cardId) {
        return luckyCards.contains(cardId);
    }
}
