/*
 * Defines the mod's config spec and exposes catastrophe cooldowns through a timing-mode switch.
 * The static initializer builds one ModConfig and its ModConfigSpec together, so the value fields
 * of INSTANCE are the entries of SPEC. The constructor lays out two top-level sections:
 * client_visuals, and catastrophes_timing with one subsection per catastrophe. Each getter reads
 * timingMode when called. STANDARD, HARDCORE and CHAOS return tick counts written in the getter
 * itself, and only CUSTOM returns the value stored in the config.
 */
package com.example.corruptioncards.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class ModConfig {

    /**
     * Comes from the same configure call as INSTANCE, so both describe the same set of entries.
     */
    public static final ModConfigSpec SPEC;
    public static final ModConfig INSTANCE;

    /**
     * Decides how every cooldown getter resolves its value. CUSTOM is the only constant that makes
     * a getter read the per-catastrophe entries.
     */
    public enum TimingMode {
        STANDARD, HARDCORE, CHAOS, CUSTOM
    }

    static {
        // configure passes this builder to the constructor, then builds the spec from everything
        // the constructor defined and returns both as a pair.
        Pair<ModConfig, ModConfigSpec> pair = new ModConfigSpec.Builder().configure(ModConfig::new);
        SPEC = pair.getRight();
        INSTANCE = pair.getLeft();
    }

    /**
     * Read afresh by each getter, since nothing in this class caches the resolved mode.
     */
    public final ModConfigSpec.EnumValue<TimingMode> timingMode;

    public final ModConfigSpec.BooleanValue enableAtmosphericEffects;

    public final ModConfigSpec.IntValue symphonyCooldown;

    /**
     * Min and max pairs per catastrophe, all in ticks. Each is read only in its getter's CUSTOM
     * branch, so in the other three modes edits to them change nothing.
     */
    public final ModConfigSpec.IntValue astralAnnihilationCooldownMin;
    public final ModConfigSpec.IntValue astralAnnihilationCooldownMax;
    public final ModConfigSpec.IntValue earthquakeCooldownMin;
    public final ModConfigSpec.IntValue earthquakeCooldownMax;
    public final ModConfigSpec.IntValue hordeCooldownMin;
    public final ModConfigSpec.IntValue hordeCooldownMax;
    public final ModConfigSpec.IntValue huntCooldownMin;
    public final ModConfigSpec.IntValue huntCooldownMax;
    public final ModConfigSpec.IntValue worldBossCooldownMin;
    public final ModConfigSpec.IntValue worldBossCooldownMax;
    public final ModConfigSpec.IntValue explosiveBarrelCooldownMin;
    public final ModConfigSpec.IntValue explosiveBarrelCooldownMax;
    public final ModConfigSpec.IntValue infestationCooldownMin;
    public final ModConfigSpec.IntValue infestationCooldownMax;
    public final ModConfigSpec.IntValue silverfishCooldownMin;
    public final ModConfigSpec.IntValue silverfishCooldownMax;
    public final ModConfigSpec.IntValue netherInvasionTimer;

    /**
     * Each push opens a nested section and each pop closes the most recent one. Values defined in
     * between get that section in their path, which is why every catastrophe can reuse the keys
     * cooldownMin and cooldownMax. Pushes and pops have to stay balanced, or later entries end up
     * in the wrong section.
     */
    public ModConfig(ModConfigSpec.Builder builder) {
        builder.push("client_visuals");
        builder.comment("Experimental client-side visual settings.");
        this.enableAtmosphericEffects = builder
                .comment("EXPERIMENTAL: Enables custom atmospheric world lighting (purple shadows), custom sky rendering, and dynamic corruption fog. May cause visual inconsistencies or conflicts with heavy shader packs. Set to false by default.")
                .define("enableAtmosphericEffects", false);
        // Closes client_visuals so the timing section below sits at the top level instead of
        // inside it.
        builder.pop();

        // 👇 РАЗДЕЛ ТАЙМИНГОВ КАТАСТРОФ С ОТДЕЛЬНЫМИ ПОДРАЗДЕЛАМИ
        builder.push("catastrophes_timing");
        builder.comment("Settings for catastrophe timers (in ticks. 20 ticks = 1 second, 24000 ticks = 1 Minecraft day).");

        // Defaults to STANDARD, whose fixed values equal the defaults of the CUSTOM entries below.
        // Switching from STANDARD to CUSTOM without edits therefore leaves every cooldown
        // unchanged.
        this.timingMode = builder
                .comment("Selects the catastrophe timing mode.")
                .defineEnum("timingMode", TimingMode.STANDARD);

        // :::: Cataclysm
        builder.push("symphony_of_ruin");
        // defineInRange limits the value to 24000 through 1200000 ticks, which is 1 to 50
        // Minecraft days. The default is 240000 / 24000 = 10 days.
        this.symphonyCooldown = builder.comment("Cooldown for Symphony of Ruin cataclysm in ticks.").defineInRange("symphonyCooldown", 240000, 24000, 1200000); // 10 дней дефолт
        builder.pop();

        // :::: Astral Annihilation
        builder.push("astral_annihilation");
        // The range is 6000 to 144000 ticks, which at 20 ticks per second runs from 5 minutes to 6
        // days.
        this.astralAnnihilationCooldownMin = builder.defineInRange("cooldownMin", 36000, 6000, 144000);
        this.astralAnnihilationCooldownMax = builder.defineInRange("cooldownMax", 72000, 12000, 288000);
        builder.pop();

        // :::: Earthquake
        builder.push("earthquake");
        // The defaults are 24000 and 72000 ticks, one and three days.
        this.earthquakeCooldownMin = builder.defineInRange("cooldownMin", 24000, 4000, 144000);
        this.earthquakeCooldownMax = builder.defineInRange("cooldownMax", 72000, 12000, 288000);
        builder.pop();

        // :::: Horde
        builder.push("monster_horde");
        this.hordeCooldownMin = builder.defineInRange("cooldownMin", 24000, 4000, 144000);
        this.hordeCooldownMax = builder.defineInRange("cooldownMax", 48000, 8000, 288000);
        builder.pop();

        // :::: Hunt
        builder.push("the_hunt");
        // Hunt shares the highest floors among the pairs with world_bosses: min at least 12000 and
        // max at least 24000.
        this.huntCooldownMin = builder.defineInRange("cooldownMin", 48000, 12000, 288000);
        this.huntCooldownMax = builder.defineInRange("cooldownMax", 96000, 24000, 576000);
        builder.pop();

        // :::: Boss.

        builder.push("world_bosses");
        this.worldBossCooldownMin = builder.defineInRange("cooldownMin", 72000, 12000, 288000);
        this.worldBossCooldownMax = builder.defineInRange("cooldownMax", 144000, 24000, 576000);
        builder.pop();

        // :::: Explosive barrels.

        builder.push("explosive_barrels");
        // Together with the nether invasion timer, this has the lowest lower bound of any entry:
        // 2000 ticks, or 100 seconds.
        this.explosiveBarrelCooldownMin = builder.defineInRange("cooldownMin", 12000, 2000, 72000);
        this.explosiveBarrelCooldownMax = builder.defineInRange("cooldownMax", 24000, 4000, 144000);
        builder.pop();

        // :::: Infestation.
        builder.push("infestation");
        this.infestationCooldownMin = builder.defineInRange("cooldownMin", 24000, 4000, 144000);
        this.infestationCooldownMax = builder.defineInRange("cooldownMax", 48000, 8000, 288000);
        builder.pop();

        // :::: Silverfish
        builder.push("immortal_silverfish");
        this.silverfishCooldownMin = builder.defineInRange("cooldownMin", 24000, 4000, 144000);
        this.silverfishCooldownMax = builder.defineInRange("cooldownMax", 48000, 8000, 288000);
        builder.pop();

        // :::: Nether
        builder.push("nether_invasion");
        // A single timer instead of a min/max pair, like symphonyCooldown.
        this.netherInvasionTimer = builder.defineInRange("invasionTimer", 24000, 2000, 144000);
        // Closes nether_invasion. The pop after it closes catastrophes_timing.
        builder.pop();

        // Закрываем основной раздел
        builder.pop();
    }

    /**
     * Reads the file value directly, whatever timingMode is set to.
     */
    public boolean isAtmosphericEffectsEnabled() {
        return enableAtmosphericEffects.get();
    }

    // 👇 ЗНАЧЕНИЯ ПО РЕЖИМУ ТАЙМИНГА
    public int getSymphonyCooldown() {
        // A switch expression covering all four TimingMode constants, so adding a constant stops
        // each of these switches compiling until it gets a branch. HARDCORE is half of STANDARD,
        // 240000 / 2 = 120000, and CHAOS gives 24000, one day.
        return switch (timingMode.get()) {
            case STANDARD -> 240000;
            case HARDCORE -> 120000;
            case CHAOS -> 24000;
            // Returns the file value, which defineInRange has already limited to 24000..1200000.
            case CUSTOM -> symphonyCooldown.get();
        };
    }

    public int getAstralAnnihilationMin() {
        return switch (timingMode.get()) {
            case STANDARD -> 36000;
            case HARDCORE -> 18000;
            case CHAOS -> 6000;
            case CUSTOM -> astralAnnihilationCooldownMin.get();
        };
    }

    public int getAstralAnnihilationMax() {
        return switch (timingMode.get()) {
            case STANDARD -> 72000;
            case HARDCORE -> 36000;
            case CHAOS -> 12000;
            case CUSTOM -> astralAnnihilationCooldownMax.get();
        };
    }

    public int getEarthquakeMin() {
        return switch (timingMode.get()) {
            case STANDARD -> 24000;
            case HARDCORE -> 12000;
            // The CHAOS value 3000 is below the 4000 floor of earthquakeCooldownMin, so this
            // preset reaches a cooldown that CUSTOM mode cannot.
            case CHAOS -> 3000;
            case CUSTOM -> earthquakeCooldownMin.get();
        };
    }

    public int getEarthquakeMax() {
        return switch (timingMode.get()) {
            case STANDARD -> 72000;
            case HARDCORE -> 36000;
            case CHAOS -> 12000;
            case CUSTOM -> earthquakeCooldownMax.get();
        };
    }

    public int getHordeMin() {
        return switch (timingMode.get()) {
            case STANDARD -> 24000;
            case HARDCORE -> 12000;
            case CHAOS -> 4000;
            case CUSTOM -> hordeCooldownMin.get();
        };
    }

    public int getHordeMax() {
        return switch (timingMode.get()) {
            case STANDARD -> 48000;
            case HARDCORE -> 24000;
            case CHAOS -> 8000;
            case CUSTOM -> hordeCooldownMax.get();
        };
    }

    public int getHuntMin() {
        return switch (timingMode.get()) {
            case STANDARD -> 48000;
            case HARDCORE -> 24000;
            case CHAOS -> 8000;
            case CUSTOM -> huntCooldownMin.get();
        };
    }

    public int getHuntMax() {
        return switch (timingMode.get()) {
            case STANDARD -> 96000;
            case HARDCORE -> 48000;
            case CHAOS -> 16000;
            case CUSTOM -> huntCooldownMax.get();
        };
    }

    public int getWorldBossMin() {
        return switch (timingMode.get()) {
            case STANDARD -> 72000;
            case HARDCORE -> 36000;
            case CHAOS -> 12000;
            case CUSTOM -> worldBossCooldownMin.get();
        };
    }

    public int getWorldBossMax() {
        return switch (timingMode.get()) {
            // 144000 ticks is six days, the largest STANDARD max among the min/max pairs. CUSTOM
            // allows up to 576000 ticks, 24 days.
            case STANDARD -> 144000;
            case HARDCORE -> 72000;
            case CHAOS -> 24000;
            case CUSTOM -> worldBossCooldownMax.get();
        };
    }

    public int getExplosiveBarrelMin() {
        return switch (timingMode.get()) {
            case STANDARD -> 12000;
            // HARDCORE here is a third of STANDARD, 12000 / 3 = 4000, where the other HARDCORE
            // values are half. CHAOS 1000 is also below CUSTOM's 2000 floor.
            case HARDCORE -> 4000;
            case CHAOS -> 1000;
            case CUSTOM -> explosiveBarrelCooldownMin.get();
        };
    }

    public int getExplosiveBarrelMax() {
        return switch (timingMode.get()) {
            case STANDARD -> 24000;
            case HARDCORE -> 12000;
            case CHAOS -> 4000;
            case CUSTOM -> explosiveBarrelCooldownMax.get();
        };
    }

    public int getInfestationMin() {
        return switch (timingMode.get()) {
            case STANDARD -> 24000;
            case HARDCORE -> 12000;
            case CHAOS -> 4000;
            case CUSTOM -> infestationCooldownMin.get();
        };
    }

    public int getInfestationMax() {
        return switch (timingMode.get()) {
            case STANDARD -> 48000;
            case HARDCORE -> 24000;
            case CHAOS -> 8000;
            case CUSTOM -> infestationCooldownMax.get();
        };
    }

    public int getSilverfishMin() {
        return switch (timingMode.get()) {
            case STANDARD -> 24000;
            case HARDCORE -> 12000;
            case CHAOS -> 4000;
            case CUSTOM -> silverfishCooldownMin.get();
        };
    }

    public int getSilverfishMax() {
        return switch (timingMode.get()) {
            case STANDARD -> 48000;
            case HARDCORE -> 24000;
            case CHAOS -> 8000;
            case CUSTOM -> silverfishCooldownMax.get();
        };
    }

    public int getNetherInvasionTimer() {
        return switch (timingMode.get()) {
            case STANDARD -> 24000;
            case HARDCORE -> 12000;
            // CHAOS gives 3000 ticks, 150 seconds, an eighth of STANDARD's 24000.
            case CHAOS -> 3000;
            case CUSTOM -> netherInvasionTimer.get();
        };
    }
}
