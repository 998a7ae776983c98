/*
 * Drives the card deal end to end on a server with one connected player. The first tick deals, a
 * later day change deals again, and pressing a card or sending SelectCardPacket activates it.
 * Login resends the active cards and any open offer. Assertions read WorldCardData from the
 * overworld, the client's current screen, ClientCardCache, and the sounds and chat messages the
 * player received. A save-and-load round trip checks the NBT form.
 */
package com.example.corruptioncards;

import static org.junit.jupiter.api.Assertions.*;

import com.example.corruptioncards.card.CardData;
import com.example.corruptioncards.card.CardRegistry;
import com.example.corruptioncards.card.CardType;
import com.example.corruptioncards.card.WorldCardData;
import com.example.corruptioncards.client.ClientCardCache;
import com.example.corruptioncards.network.SelectCardPacket;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class CardDealTest extends GameTest {
    /**
     * Resolved once so screen titles can be compared as plain text.
     */
    private static final String INTRO = Component.translatable("screen.corruptioncards.intro").getString();

    @Test
    void dealsThreeInactiveCardsEachDayAndLuckyCardsExpire() {
        // The first tick sees day 0 against the stored -1, so it deals with the intro title.
        tick(1);
        List<String> offered = cards().getPendingSelection(player.getUUID());
        assertEquals(3, offered.stream().distinct().count());
        // One button per offered id.
        assertEquals(3, client.screen.children().size());
        assertEquals(INTRO, client.screen.getTitle().getString());
        // The deal recorded day 0.
        assertEquals(0, cards().getLastCardDay());

        // One lucky and two permanent cards become active before the next deal.
        cards().addCard(card("lucky_find"));
        for (CardData permanent : List.of(card("earthquake"), card("watchers"))) cards().addCard(permanent);
        client.setScreen(null);
        // At 23998 the next tick still reads day 0, so nothing is dealt; the tick after crosses
        // 24000 into day 1.
        server.overworld().setDayTime(23998);
        tick(1);
        assertNull(client.screen, "no deal before the day ends");
        tick(1);
        assertEquals(1, cards().getLastCardDay());
        // Not the world's first deal, so the plain title is shown.
        assertNotEquals(INTRO, client.screen.getTitle().getString());
        // The new deal cleared lucky_find.
        assertEquals(List.of(), cards().getActiveLuckyCards());
        // Active permanent cards are left out of the draw.
        assertTrue(cards().getPendingSelection(player.getUUID()).stream().noneMatch(List.of("earthquake", "watchers")::contains));
    }

    @Test
    void pressingACardActivatesItAndFillsTheClientCache() {
        tick(1);
        // The first button belongs to the first offered id, matching the screen's order.
        Button first = client.screen.children().get(0);
        List<String> offered = cards().getPendingSelection(player.getUUID());
        String id = offered.get(0);
        assertEquals(Component.translatable(card(id).titleKey()).getString(), first.getMessage().getString());
        // Pressing sends the pick and closes the screen. The direct packet that follows is a
        // second pick for the same deal.
        first.onPress();
        PacketDistributor.sendToServer(new SelectCardPacket(offered.get(1)));

        // The screen is closed and the server has cleared the offer.
        assertNull(client.screen);
        assertNull(cards().getPendingSelection(player.getUUID()));
        boolean lucky = card(id).type() == CardType.LUCKY;
        // The picked card lands in the list for its type, and nowhere else.
        assertEquals(lucky, cards().getActiveLuckyCards().contains(id));
        assertEquals(!lucky, cards().getActivePermanentCards().contains(id));
        // The client cache follows the pick.
        assertEquals(lucky, ClientCardCache.hasLucky(id));
        assertEquals(!lucky, ClientCardCache.hasPermanent(id));
        // The second pick, made after the offer was cleared, activated nothing.
        assertFalse(ClientCardCache.hasLucky(offered.get(1)) || ClientCardCache.hasPermanent(offered.get(1)), "one pick a deal");
        // The first sound and message the player gets depend on the card's type.
        assertEquals(lucky ? SoundEvents.PLAYER_LEVELUP : SoundEvents.PORTAL_TRIGGER, player.sounds.get(0));
        assertTrue(player.messages.get(0).getString().contains(lucky ? "Fortune favors you" : "irrevocably altered"));
    }

    @Test
    void claimedCardsGiveAWarningAndReopenAFreshSelection() {
        tick(1);
        // Both cards are already active; by the last check, combo is lucky and escalation is not.
        cards().addCard(card("escalation"));
        cards().addCard(card("combo"));
        for (String claimed : List.of("escalation", "combo")) {
            client.setScreen(null);
            player.messages.clear();
            // Each round offers only a card that is already active, with the intro flag set, then
            // picks it.
            cards().setPendingSelection(player.getUUID(), List.of(card(claimed)), true);
            PacketDistributor.sendToServer(new SelectCardPacket(claimed));
            // Picking an already active card gives a warning instead of activating it.
            assertTrue(player.messages.get(0).getString().contains("just claimed"));
            List<String> fresh = cards().getPendingSelection(player.getUUID());
            // A fresh offer replaces it, drawn without the active cards.
            assertFalse(fresh.contains("escalation") || fresh.contains("combo"));
            // The prompt is reopened on the tenth tick, not before.
            tick(9);
            assertNull(client.screen);
            tick(1);
            assertEquals(INTRO, client.screen.getTitle().getString());
        }
        // Neither claimed card was added a second time.
        assertEquals(List.of("combo"), cards().getActiveLuckyCards());
    }

    @Test
    void anIdThatIsNoCardOrNotOfferedChangesNothing() {
        tick(1);
        List<String> offered = cards().getPendingSelection(player.getUUID());
        // A real card id that was not in this player's offer.
        String notOffered = CardRegistry.getAllCards().stream().map(CardData::id).filter(id -> !offered.contains(id)).findFirst().orElseThrow();
        for (String id : List.of("no_such_card", notOffered)) PacketDistributor.sendToServer(new SelectCardPacket(id));
        // Twenty ticks let any queued work run before the checks.
        tick(20);
        assertEquals(offered, cards().getPendingSelection(player.getUUID()));
        assertTrue(cards().getActiveLuckyCards().isEmpty() && cards().getActivePermanentCards().isEmpty());
        // Rejected picks send no message.
        assertTrue(player.messages.isEmpty());
    }

    @Test
    void loginSendsTheActiveCardsAndReopensAPendingSelection() {
        tick(1);
        cards().addCard(card("vampirism"));
        cards().addCard(card("mutation"));
        // Prepares an offer for Alex before login. The test relies on a player built with the name
        // Alex getting the same uuid as the Alex who joins below.
        cards().setPendingSelection(new ServerPlayer(server, server.overworld(), "Alex").getUUID(),
                List.of(card("combo"), card("unknown")), false);

        // Logging in sends the cache packet, then the stored offer.
        client.joinServer(server, "Alex");
        assertTrue(ClientCardCache.hasLucky("vampirism"));
        assertTrue(ClientCardCache.hasPermanent("mutation"));
        // Both offered ids are known cards, so both get buttons.
        assertEquals(2, client.screen.children().size());
        // The stored intro flag is false, so the plain title is shown.
        assertNotEquals(INTRO, client.screen.getTitle().getString());
    }

    @Test
    void savedCardsReadBackTheSame() {
        cards().addCard(card("lucky_king"));
        cards().addCard(card("the_hunt"));
        cards().addCard(card("gunner_zombies"));
        cards().setLastCardDay(7);
        // save writes into a fresh tag and load reads it back into a new instance.
        WorldCardData read = WorldCardData.load(cards().save(new CompoundTag(), server.registryAccess()), server.registryAccess());
        assertEquals(List.of("lucky_king"), read.getActiveLuckyCards());
        // Order is kept within each list.
        assertEquals(List.of("the_hunt", "gunner_zombies"), read.getActivePermanentCards());
        assertEquals(7, read.getLastCardDay());
        // An empty tag reads as -1, the never-dealt value.
        assertEquals(-1, WorldCardData.load(new CompoundTag(), server.registryAccess()).getLastCardDay());
    }
}
