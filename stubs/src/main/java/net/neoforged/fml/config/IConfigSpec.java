// Stand-in for NeoForge 21.1.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public interface IConfigSpec {
    /** Takes the values read from the file (empty: all defaults). */
    void load(UnmodifiableConfig config);
}
