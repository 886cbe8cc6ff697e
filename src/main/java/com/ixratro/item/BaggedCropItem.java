package com.ixratro.item;

import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.level.block.Block;

/** An industrial crop packed in a bag that plants its crop; the bag-use mixin gives the empty bag back when it is used up. */
public class BaggedCropItem extends ItemNameBlockItem {
    public BaggedCropItem(Block crop, Properties properties) {
        super(crop, properties);
    }
}
