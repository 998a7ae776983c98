/*
 * Runs the daily card deal on the server tick. When the overworld day number changes, lucky cards
 * are cleared and the new day is recorded in WorldCardData. Then every online player gets a fresh
 * random offer, which is stored as a pending selection and sent to their client. A countdown map
 * lets callers ask for the prompt to be sent again after some ticks, and login resends the active
 * cards plus any open offer. All three paths end in openSelection, which sends only while
 * WorldCardData still holds a pending selection for that player.
 */
package com.example.corruptioncards;

import com.example.corruptioncards.card.CardData;
import com.example.corruptioncards.card.CardManager;
import com.example.corruptioncards.card.WorldCardData;
import com.example.corruptioncards.network.OpenCardSelectionPacket;
import com.example.corruptioncards.network.UpdateCardCachePacket;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Deals the cards: on each new overworld day every online player gets a selection, and a
 * selection left open is shown again at login or when rescheduled.
 */
@EventBusSubscriber(modid = "corruptioncards")
public class ServerModEvents {
    /**
     * A queued re-send of the prompt: ticksLeft counts down once per server tick, and showIntro
     * picks the intro title when it fires.
     */
    private record Reopen(int ticksLeft, boolean showIntro) {}

    /**
     * A ConcurrentHashMap, so entries can be put while the tick loop walks and edits it without a
     * ConcurrentModificationException.
     */
    private static final Map<UUID, Reopen> PENDING_REOPENS = new ConcurrentHashMap<>();

    /**
     * Replaces any reopen already queued for the player. With ticks 10 the prompt goes out on the
     * tenth following server tick: 10 drops to 1 over nine ticks, then fires. A value of 1 or less
     * fires on the next tick.
     */
    public static void scheduleCardReopen(UUID playerId, int ticks, boolean showIntro) {
        PENDING_REOPENS.put(playerId, new Reopen(ticks, showIntro));
    }

    /**
     * Deals when the day changes, then advances every queued reopen by one tick.
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        ServerLevel overworld = server.overworld();
        WorldCardData data = WorldCardData.get(overworld);
        // The day number comes from the overworld clock: 23999 is day 0 and 24000 is day 1.
        // Because lastCardDay starts at -1, the very first tick counts as a new day and deals.
        long currentDay = overworld.getDayTime() / 24000L;

        if (currentDay != data.getLastCardDay()) {
            // The world's first deal shows the intro; a lucky card lasts one day.
            boolean showIntro = data.getLastCardDay() == -1;
            // Lucky cards are cleared before any draw, so the draws below exclude only permanent
            // cards and yesterday's lucky cards can be offered again.
            data.clearLuckyCards();
            // setLastCardDay marks the data dirty, so the saved day keeps the deal from repeating
            // after a reload on the same day.
            data.setLastCardDay(currentDay);
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // Each player draws on their own, so players can get different cards. The new
                // offer replaces any offer left unpicked from the previous day.
                List<CardData> cards = CardManager.getRandomCardsForSelection(overworld);
                data.setPendingSelection(player.getUUID(), cards, showIntro);
                openSelection(player, data, showIntro);
            }
        }

        // An explicit iterator, so finished entries can be removed during the walk.
        Iterator<Map.Entry<UUID, Reopen>> it = PENDING_REOPENS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Reopen> entry = it.next();
            Reopen reopen = entry.getValue();
            // Counts down by storing a new record, since Reopen is immutable.
            if (reopen.ticksLeft() > 1) {
                entry.setValue(new Reopen(reopen.ticksLeft() - 1, reopen.showIntro()));
                continue;
            }
            // The entry is removed before the player lookup, so a reopen for a player who has gone
            // offline is dropped. Login sends any pending offer anyway.
            it.remove();
            ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
            // The offer is read when the reopen fires, not when it was scheduled, so a pick made
            // in between means nothing is sent.
            if (player != null) openSelection(player, data, reopen.showIntro());
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players are handled.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        WorldCardData data = WorldCardData.get(player.serverLevel());
        // The active lists are sent on every login, whether or not an offer is pending, so the
        // client cache matches the world.
        PacketDistributor.sendToPlayer(player, new UpdateCardCachePacket(data.getActiveLuckyCards(), data.getActivePermanentCards()));
        // Uses the intro flag stored with the offer, so a player who missed the world's first deal
        // still sees the intro title. With no stored flag this is false.
        openSelection(player, data, data.shouldShowPendingIntro(player.getUUID()));
    }

    /**
     * Sends nothing when no offer is pending, for example after the player has picked.
     */
    private static void openSelection(ServerPlayer player, WorldCardData data, boolean showIntro) {
        List<String> cardIds = data.getPendingSelection(player.getUUID());
        if (cardIds != null) {
            PacketDistributor.sendToPlayer(player, new OpenCardSelectionPacket(cardIds, showIntro));
        }
    }
}
