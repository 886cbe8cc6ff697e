package com.ixratro.item;

import net.minecraft.world.item.Item;

/** An industrial crop packed in a bag; the bag-use mixin gives the empty bag back when it is used up. */
public class BaggedCropItem extends Item {
    public BaggedCropItem(Properties properties) {
        super(properties);
    }
}
