/*
 * Payload the server sends to open the card prompt on a client, carrying the offered ids and the
 * intro flag. The codec writes the ids as a length-prefixed list of UTF-8 strings followed by one
 * boolean. handle opens CardSelectionScreen on the client's main thread.
 */
package com.example.corruptioncards.network;

import com.example.corruptioncards.client.CardSelectionScreen;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * Server to client: the card ids offered to the player; showIntro picks the screen's first-deal title.
 */
public record OpenCardSelectionPacket(List<String> cardIds, boolean showIntro) implements CustomPacketPayload {
    /**
     * Identifies this payload on the wire, and must be the same on both sides.
     */
    public static final Type<OpenCardSelectionPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("corruptioncards", "open_card_selection"));
    /**
     * The field order here is the wire order, and the constructor receives the decoded values in
     * that order.
     */
    public static final StreamCodec<ByteBuf, OpenCardSelectionPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), OpenCardSelectionPacket::cardIds,
            ByteBufCodecs.BOOL, OpenCardSelectionPacket::showIntro,
            OpenCardSelectionPacket::new
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenCardSelectionPacket packet, IPayloadContext context) {
        // Network handlers run off the main thread, so the screen is set inside enqueueWork.
        // Setting it replaces any screen already open.
        context.enqueueWork(() -> Minecraft.getInstance().setScreen(new CardSelectionScreen(packet.cardIds(), packet.showIntro())));
    }
}
