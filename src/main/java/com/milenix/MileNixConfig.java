/*
 * Builds the mod's config spec once, in a static initializer, in five sections: general, special,
 * upgrades, timing and compatibility. Each push is paired with a pop so the next section sits at
 * the top level rather than nested. Other code reads the typed values through get(), as
 * CaptureHandler does for the blacklist and the Ender Dragon flag.
 */
package com.milenix;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class MileNixConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLISTED_MOBS;
    public static final ModConfigSpec.BooleanValue ALLOW_ENDER_DRAGON;
    public static final ModConfigSpec.IntValue MAX_SPEED_CARDS;
    public static final ModConfigSpec.IntValue MAX_MOB_COUNT_CARDS;
    public static final ModConfigSpec.IntValue MAX_SLOT_CARDS;
    public static final ModConfigSpec.IntValue BASE_COOLDOWN_TICKS;
    public static final ModConfigSpec.IntValue COOLDOWN_REDUCTION_PER_CARD;
    public static final ModConfigSpec.BooleanValue ENABLE_APOTHEOSIS;
    public static final ModConfigSpec.BooleanValue ENABLE_HEART_CANISTERS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment("Mob Grinder Configuration").push("general");
        // Entries must be strings containing a colon, in namespace:path form; the default is an
        // empty list, and an empty list is allowed.
        BLACKLISTED_MOBS = builder
            .comment("List of mob IDs that cannot be captured or used in the grinder.",
                     "Example: [\"minecraft:warden\", \"minecraft:iron_golem\"]")
            .defineListAllowEmpty("blacklistedMobs", List.of(),
                () -> "",
                obj -> obj instanceof String s && s.contains(":"));
        builder.pop();

        builder.push("special");
        ALLOW_ENDER_DRAGON = builder
            .comment("Allow capturing and grinding the Ender Dragon (default: false)")
            .define("allowEnderDragon", false);
        builder.pop();

        builder.push("upgrades");
        // Each card limit has a lower bound of 1, so at least one card of each kind is always
        // permitted.
        MAX_SPEED_CARDS = builder
            .comment("Maximum number of speed upgrade cards allowed (1-16, default 8)")
            .defineInRange("maxSpeedCards", 8, 1, 16);
        MAX_MOB_COUNT_CARDS = builder
            .comment("Maximum number of mob count upgrade cards allowed (1-10, default 8)")
            .defineInRange("maxMobCountCards", 8, 1, 10);
        MAX_SLOT_CARDS = builder
            .comment("Maximum number of slot upgrade cards allowed (1-8, default 8)")
            .defineInRange("maxSlotCards", 8, 1, 8);
        builder.pop();

        builder.push("timing");
        // At 20 ticks per second, the allowed range of 100 to 72000 ticks runs from 5 seconds to 1
        // hour.
        BASE_COOLDOWN_TICKS = builder
            .comment("Base cooldown between kills in ticks (default 4800 = 4 minutes)")
            .defineInRange("baseCooldownTicks", 4800, 100, 72000);
        // The upper bound of 4800 equals the default base cooldown, and the lower bound of 20 is
        // one second.
        COOLDOWN_REDUCTION_PER_CARD = builder
            .comment("Ticks reduced per speed card (default 500 = 25 seconds)")
            .defineInRange("cooldownReductionPerCard", 500, 20, 4800);
        builder.pop();

        builder.push("compatibility");
        // Both compatibility switches default to on.
        ENABLE_APOTHEOSIS = builder
            .comment("Enable Apotheosis integration - mobs can drop affix gear (default: true)")
            .define("enableApotheosis", true);
        ENABLE_HEART_CANISTERS = builder
            .comment("Enable Baubley Heart Canisters integration - mobs can drop hearts (default: true)")
            .define("enableHeartCanisters", true);
        builder.pop();

        // build must come after every define, since only values defined by then become part of
        // SPEC.
        SPEC = builder.build();
    }
}
