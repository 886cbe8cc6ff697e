// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final GameProfile gameProfile;
    public AbstractContainerMenu containerMenu;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
        moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0D).add(Attributes.MOVEMENT_SPEED, 0.1F);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean mayBuild() {
        return abilities.mayBuild;
    }

    /** Whether the player may use the stack on the face of the block at pos; no adventure-mode rules here. */
    public boolean mayUseItemAt(BlockPos pos, Direction facing, ItemStack stack) {
        return abilities.mayBuild;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.setItem(inventory.selected, stack);
        } else {
            inventory.offhand.set(0, stack);
        }
    }

    /** Throws the stack from the player into the level. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        // From 0.3 below the eyes, which stand 1.62 above the feet.
        ItemEntity item = new ItemEntity(level(), getX(), getY() + 1.32D, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    /** Shows a message to this player, above the hotbar or in the chat. */
    public void displayClientMessage(Component message, boolean overlay) {
    }

    /** A right-click on an entity: the entity's own interaction first, then the held item's use on it. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        ItemStack held = getItemInHand(hand);
        InteractionResult result = target.interact(this, hand);
        if (result.consumesAction()) {
            return result;
        }
        if (!held.isEmpty() && target instanceof LivingEntity living) {
            ItemStack used = abilities.instabuild ? held.copy() : held;
            InteractionResult itemResult = used.interactLivingEntity(this, living, hand);
            if (itemResult.consumesAction()) {
                if (used.isEmpty() && !abilities.instabuild) {
                    setItemInHand(hand, ItemStack.EMPTY);
                }
                return itemResult;
            }
        }
        return InteractionResult.PASS;
    }

    /** A melee hit with the attack damage attribute. */
    public void attack(Entity target) {
        target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public double blockInteractionRange() {
        return 4.5D;
    }

    /** True while the block lies within reach plus the given distance of the player's eyes. */
    public boolean canInteractWithBlock(BlockPos pos, double distance) {
        double reach = blockInteractionRange() + distance;
        double eyeY = getY() + 1.62D;
        double dx = Math.max(Math.max(pos.getX() - getX(), getX() - (pos.getX() + 1)), 0);
        double dy = Math.max(Math.max(pos.getY() - eyeY, eyeY - (pos.getY() + 1)), 0);
        double dz = Math.max(Math.max(pos.getZ() - getZ(), getZ() - (pos.getZ() + 1)), 0);
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }

    public void closeContainer() {
        this.containerMenu = null;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.put("Inventory", inventory.save(new ListTag()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        inventory.load(tag.getList("Inventory", Tag.TAG_COMPOUND));
    }
}
