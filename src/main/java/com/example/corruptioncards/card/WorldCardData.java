/*
 * Holds the world's active card ids and the day of the last deal as saved data, always taken from
 * the overworld's storage. It also keeps per-player offers and intro flags, which live only in
 * memory. load and save map the two id lists and the day to an NBT compound. addCard,
 * clearLuckyCards and setLastCardDay call setDirty so the game writes the changes out. The offer
 * maps are never written, so they are empty after a restart.
 */
package com.example.corruptioncards.card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The world's cards, kept in the overworld's data storage so that every dimension sees one list.
 * Pending selections live in memory only.
 */
public class WorldCardData extends SavedData {
    /**
     * Storage key under the overworld's data folder; with a different name, existing worlds would
     * start with no cards.
     */
    private static final String DATA_NAME = "corruptioncards_cards";

    /**
     * Ids in the order they were added; save and load keep that order.
     */
    private final List<String> activeLuckyCards = new ArrayList<>();
    private final List<String> activePermanentCards = new ArrayList<>();
    /**
     * -1 means no deal has happened yet. ServerModEvents treats it as the world's first deal and
     * shows the intro.
     */
    private long lastCardDay = -1;
    /**
     * Offered ids per player. An entry stays until the pick clears it or a new deal replaces it.
     */
    private final Map<UUID, List<String>> pendingSelections = new HashMap<>();
    /**
     * Intro flag for each pending offer, added and removed together with pendingSelections.
     */
    private final Map<UUID, Boolean> pendingIntro = new HashMap<>();

    /**
     * The overworld's storage is used whatever level is passed, so nether and end callers share
     * one instance. With no saved file, the constructor makes an empty instance; otherwise load
     * reads it.
     */
    public static WorldCardData get(ServerLevel level) {
        return level.getServer().overworld().getDataStorage()
                .computeIfAbsent(new Factory<>(WorldCardData::new, WorldCardData::load, null), DATA_NAME);
    }

    /**
     * Missing keys give empty lists and a day of -1, so an empty tag reads as a world that has
     * never dealt.
     */
    public static WorldCardData load(CompoundTag tag, HolderLookup.Provider registries) {
        WorldCardData data = new WorldCardData();
        readIds(tag, "LuckyCards", data.activeLuckyCards);
        readIds(tag, "PermanentCards", data.activePermanentCards);
        data.lastCardDay = tag.contains("LastCardDay") ? tag.getLong("LastCardDay") : -1;
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        writeIds(tag, "LuckyCards", activeLuckyCards);
        writeIds(tag, "PermanentCards", activePermanentCards);
        tag.putLong("LastCardDay", lastCardDay);
        return tag;
    }

    private static void readIds(CompoundTag tag, String key, List<String> ids) {
        // getList with TAG_STRING gives an empty list when the key is missing or holds another
        // element type.
        ListTag list = tag.getList(key, Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) ids.add(list.getString(i));
    }

    private static void writeIds(CompoundTag tag, String key, List<String> ids) {
        ListTag list = new ListTag();
        ids.forEach(id -> list.add(StringTag.valueOf(id)));
        tag.put(key, list);
    }

    /**
     * The card's type picks the list: LUCKY goes to the lucky list, PERMANENT to the permanent
     * list.
     */
    public void addCard(CardData card) {
        (card.type() == CardType.LUCKY ? activeLuckyCards : activePermanentCards).add(card.id());
        setDirty();
    }

    /**
     * Returns the stored list itself, not a copy, so the caller sees later changes.
     */
    public List<String> getActiveLuckyCards() {
        return activeLuckyCards;
    }

    public List<String> getActivePermanentCards() {
        return activePermanentCards;
    }

    /**
     * Only lucky cards are cleared; permanent cards are never removed here.
     */
    public void clearLuckyCards() {
        activeLuckyCards.clear();
        setDirty();
    }

    public long getLastCardDay() {
        return lastCardDay;
    }

    public void setLastCardDay(long day) {
        lastCardDay = day;
        setDirty();
    }

    /**
     * Stores only the ids, in draw order. An empty draw stores an empty list, which still counts
     * as pending and opens a screen with no buttons.
     */
    public void setPendingSelection(UUID player, List<CardData> cards, boolean showIntro) {
        pendingSelections.put(player, cards.stream().map(CardData::id).toList());
        pendingIntro.put(player, showIntro);
    }

    /**
     * The card ids offered to the player and not picked yet, or null.
     */
    public List<String> getPendingSelection(UUID player) {
        return pendingSelections.get(player);
    }

    public boolean shouldShowPendingIntro(UUID player) {
        // False when no flag is stored for the player.
        return pendingIntro.getOrDefault(player, false);
    }

    /**
     * Drops both the offer and its flag, so openSelection then sends nothing for this player.
     */
    public void clearPendingSelection(UUID player) {
        pendingSelections.remove(player);
        pendingIntro.remove(player);
    }
}
