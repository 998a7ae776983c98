// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game's bus. Not final here: the stand-in loader makes a fresh one for each load. */
    public static IEventBus EVENT_BUS = BusBuilder.builder().build();
}
