package com.ixratro.registry;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Items of the carrote namespace. */
public final class CarroteItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("carrote");

    /** The carrote chapter's icon in the field guide. */
    public static final DeferredItem<Item> CARROTE = ITEMS.registerSimpleItem("carrote");

    private CarroteItems() {
    }
}
