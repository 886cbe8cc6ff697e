package com.ixratro.guide;

import com.ixratro.IxraTroConfig;
import com.ixratro.registry.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * Gives each player the field guide on their first join, if enabled in the config. The
 * "received" flag lives in the player's persisted data, so the book is handed out only once.
 */
@EventBusSubscriber(modid = "ixratro")
public final class FieldGuideEvents {
    /**
     * Key inside the "PlayerPersisted" sub-tag, which NeoForge copies across death and respawn, so
     * the guide is not handed out again after dying.
     */
    private static final String RECEIVED_TAG = "ixratro:received_field_guide";

    private FieldGuideEvents() {}

    @SubscribeEvent
    public static void giveGuideOnFirstJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players carry the persisted flag and can receive the item.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!IxraTroConfig.GIVE_FIELD_GUIDE_ON_FIRST_JOIN.get()) return;
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.getCompound("PlayerPersisted");
        if (persisted.getBoolean(RECEIVED_TAG)) return;
        ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.FIELD_GUIDE.get()));
        persisted.putBoolean(RECEIVED_TAG, true);
        // getCompound returns a new detached tag when the key is absent, so without this put the
        // flag would be lost on first join and the guide given at every login.
        root.put("PlayerPersisted", persisted);
        player.sendSystemMessage(Component.translatable("message.ixratro.field_guide.received")
                .withStyle(ChatFormatting.GOLD));
    }
}
