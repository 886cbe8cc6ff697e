package com.ixratro.crop;

/** A crop's quality; the tier is the number its genes store. */
public enum CropQuality {
    SUPER(3);

    private final int tier;

    CropQuality(int tier) {
        this.tier = tier;
    }

    public int tier() {
        return tier;
    }
}
