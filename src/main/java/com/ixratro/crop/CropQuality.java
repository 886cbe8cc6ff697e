package com.ixratro.crop;

/** The quality levels of a crop, lowest first; the tier is the number its genes store. */
public enum CropQuality {
    COMMON(0),
    GOOD(1),
    EXCELLENT(2),
    SUPER(3);

    private final int tier;

    CropQuality(int tier) {
        this.tier = tier;
    }

    public int tier() {
        return tier;
    }

    /** Tiers below the lowest read as COMMON, above the highest as SUPER. */
    public static CropQuality ofTier(int tier) {
        CropQuality[] values = values();
        return values[Math.max(0, Math.min(values.length - 1, tier))];
    }
}
