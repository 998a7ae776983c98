/*
 * Payload that carries the world's active lucky and permanent card ids to a client, which stores
 * them in ClientCardCache for client-side use. ServerModEvents sends it at login with the current
 * lists. handle replaces both cached lists in a single task on the main thread.
 */
package com.example.corruptioncards.network;

import com.example.corruptioncards.client.ClientCardCache;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * Server to client: the world's active cards, for the client-side effects.
 */
public record UpdateCardCachePacket(List<String> luckyCards, List<String> permanentCards) implements CustomPacketPayload {
    /**
     * Identifies this payload on the wire, and must be the same on both sides.
     */
    public static final Type<UpdateCardCachePacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("corruptioncards", "update_card_cache"));
    /**
     * Two string lists, lucky first, then permanent; swapping the two entries would swap the
     * cached lists.
     */
    public static final StreamCodec<ByteBuf, UpdateCardCachePacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), UpdateCardCachePacket::luckyCards,
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), UpdateCardCachePacket::permanentCards,
            UpdateCardCachePacket::new
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(UpdateCardCachePacket packet, IPayloadContext context) {
        // Both setters run in one queued task on the main thread, so the two lists are updated
        // together.
        context.enqueueWork(() -> {
            ClientCardCache.setLuckyCards(packet.luckyCards());
            ClientCardCache.setPermanentCards(packet.permanentCards());
        });
    }
}
