/*
 * Carries a card id chosen by the client and applies the choice on the server. handle runs its
 * work through enqueueWork, resolves the id in the registry and accepts it only if it is in the
 * sender's pending selection. A card that is already active gets a fresh selection that is
 * scheduled to reopen. Otherwise the card is added to the world data, the pending selection is
 * cleared and the sender's card cache is resent.
 */
package com.example.corruptioncards.network;

import com.example.corruptioncards.ServerModEvents;
import com.example.corruptioncards.card.CardData;
import com.example.corruptioncards.card.CardManager;
import com.example.corruptioncards.card.CardRegistry;
import com.example.corruptioncards.card.CardType;
import com.example.corruptioncards.card.WorldCardData;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record SelectCardPacket(String cardId) implements CustomPacketPayload {
    public static final Type<SelectCardPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("corruptioncards", "select_card"));
    /**
     * The payload on the wire is only the id as a UTF-8 string, decoded straight back into the
     * record.
     */
    public static final StreamCodec<ByteBuf, SelectCardPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SelectCardPacket::cardId,
            SelectCardPacket::new
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SelectCardPacket packet, IPayloadContext context) {
        // The body runs as queued work rather than directly in the network handler, and senders
        // that are not server players are dropped.
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer serverPlayer)) return;

            ServerLevel level = serverPlayer.serverLevel();
            // Day index from total day time, e.g. 50000 → day 2; used for the lucky-card check
            // below.
            long currentDay = level.getDayTime() / 24000L;

            CardData selectedCard = null;
            // First card whose id matches wins, and an unknown id leaves selectedCard null so the
            // packet is ignored.
            for (CardData card : CardRegistry.getAllCards()) {
                if (card.id().equals(packet.cardId())) {
                    selectedCard = card;
                    break;
                }
            }

            if (selectedCard == null) return;

            WorldCardData cardData = WorldCardData.get(level);
            // Only a card from the player's own pending selection can be picked.
            List<String> offered = cardData.getPendingSelection(serverPlayer.getUUID());
            // A sender with no pending selection, or sending an id that was not offered, changes
            // nothing.
            if (offered == null || !offered.contains(selectedCard.id())) return;

            // Проверяем, не активна ли уже эта карта
            boolean isAlreadyActive = cardData.getActivePermanentCards().contains(selectedCard.id()) ||
                    (cardData.getLastCardDay() == currentDay && cardData.getActiveLuckyCards().contains(selectedCard.id()));

            // Permanent cards count as taken for good, and lucky cards only when the last card was
            // taken on this same day.
            if (isAlreadyActive) {
                serverPlayer.sendSystemMessage(Component.literal("⚠ ").withStyle(ChatFormatting.RED)
                        .append(Component.literal("This card was just claimed. Generating a new selection...").withStyle(ChatFormatting.GRAY)));

                // The new offer keeps the old intro flag, and the screen is reopened through the
                // scheduler with a delay of 10 rather than sent here.
                List<CardData> newCards = CardManager.getRandomCardsForSelection(level);
                boolean showIntro = cardData.shouldShowPendingIntro(serverPlayer.getUUID());
                cardData.setPendingSelection(serverPlayer.getUUID(), newCards, showIntro);
                ServerModEvents.scheduleCardReopen(serverPlayer.getUUID(), 10, showIntro);
                return;
            }

            // Any type other than LUCKY gets the ominous sound and message. The card is then added
            // before the pending selection is cleared, so a repeated packet for the same id fails
            // the pending check. The cache packet carries the lists as they stand after the add.
            boolean isLucky = selectedCard.type() == CardType.LUCKY;

            // Звук и системное сообщение в зависимости от типа карты
            if (isLucky) {
                serverPlayer.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.MASTER, 0.5f, 1.2f);
                serverPlayer.sendSystemMessage(Component.literal("✦ ").withStyle(ChatFormatting.GREEN)
                        .append(Component.literal("Fortune favors you. Make the most of it.").withStyle(ChatFormatting.YELLOW)));
            } else {
                serverPlayer.playNotifySound(SoundEvents.PORTAL_TRIGGER, SoundSource.MASTER, 0.4f, 0.5f);
                serverPlayer.sendSystemMessage(Component.literal("✹ ").withStyle(ChatFormatting.DARK_RED)
                        .append(Component.literal("The world has been irrevocably altered.").withStyle(ChatFormatting.RED)));
            }

            // Добавляем карту
            cardData.addCard(selectedCard);

            // Очищаем ожидающий выбор игрока
            cardData.clearPendingSelection(serverPlayer.getUUID());

            // Отправляем актуальный кэш игроку
            PacketDistributor.sendToPlayer(serverPlayer, new UpdateCardCachePacket(cardData.getActiveLuckyCards(), cardData.getActivePermanentCards()));
        });
    }
}
