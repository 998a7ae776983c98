/*
 * Mod entry point. The constructor registers the common config spec, hooks payload registration
 * onto the mod bus and subscribes four classes of static event handlers to the game bus.
 * registerPayloads declares three payloads under version "1", each with its codec and handler: one
 * client-to-server payload, the card pick, and two server-to-client payloads, the active-card
 * cache and the selection prompt.
 */
package com.example.corruptioncards;

import com.example.corruptioncards.card.effects.EscalationEffect;
import com.example.corruptioncards.card.effects.WatchersEffect;
import com.example.corruptioncards.card.effects.ZombieGunnerEffect;
import com.example.corruptioncards.config.ModConfig;
import com.example.corruptioncards.event.MobScalingHandler;
import com.example.corruptioncards.network.OpenCardSelectionPacket;
import com.example.corruptioncards.network.SelectCardPacket;
import com.example.corruptioncards.network.UpdateCardCachePacket;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("corruptioncards")
public class CorruptionCards {

    public CorruptionCards(IEventBus modEventBus, ModContainer modContainer) {
        // Registers ModConfig.SPEC as the COMMON config, which the tests write as
        // config/corruptioncards-common.toml in the game directory.
        modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.COMMON, ModConfig.SPEC);
        // Payload registration is a mod-bus event, so it is added to modEventBus rather than to
        // the NeoForge game bus used below.
        modEventBus.addListener(CorruptionCards::registerPayloads);

        // The world effects subscribe with static methods on the game bus.
        NeoForge.EVENT_BUS.register(EscalationEffect.class);
        NeoForge.EVENT_BUS.register(WatchersEffect.class);
        NeoForge.EVENT_BUS.register(ZombieGunnerEffect.class);
        NeoForge.EVENT_BUS.register(MobScalingHandler.class);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // This version string tags all three payloads below, so a change to any of their wire
        // formats goes with a new value.
        PayloadRegistrar registrar = event.registrar("1");
        // SelectCardPacket is the only payload the client sends; the two below flow only from
        // server to client.
        registrar.playToServer(SelectCardPacket.TYPE, SelectCardPacket.STREAM_CODEC, SelectCardPacket::handle);
        registrar.playToClient(UpdateCardCachePacket.TYPE, UpdateCardCachePacket.STREAM_CODEC, UpdateCardCachePacket::handle);
        registrar.playToClient(OpenCardSelectionPacket.TYPE, OpenCardSelectionPacket.STREAM_CODEC, OpenCardSelectionPacket::handle);
    }
}
