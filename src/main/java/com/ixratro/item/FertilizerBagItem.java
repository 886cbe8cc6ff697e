package com.ixratro.item;

import net.minecraft.world.item.Item;

/** A fertilizer packed in a bag by the iron mixer; the bag-use mixin gives the empty bag back when it is used up. */
public class FertilizerBagItem extends Item {
    public FertilizerBagItem(Properties properties) {
        super(properties);
    }
}
