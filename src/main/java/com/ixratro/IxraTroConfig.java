/*
 * Builds a NeoForge config spec holding one boolean, giveOnFirstJoin, under the field_guide
 * section and defaulting to true. The static initializer sets both SPEC and the value handle once.
 */
package com.ixratro;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class IxraTroConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue GIVE_FIELD_GUIDE_ON_FIRST_JOIN;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("field_guide");
        GIVE_FIELD_GUIDE_ON_FIRST_JOIN = builder
                .comment("Give every player one Industrial Crops Field Guide the first time they join a world.")
                .define("giveOnFirstJoin", true);
        builder.pop();
        SPEC = builder.build();
    }

    private IxraTroConfig() {
    }
}
