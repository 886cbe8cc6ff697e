// Stand-in for the host (Minecraft 1.21 / NeoForge 1.21), not the real class: only the members the mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** NBT in its binary form: each tag as its type id, then its name in a compound, then its value. */
public final class NbtIo {
    private NbtIo() {
    }

    /**
     * Writes only the compound's payload, without the type id that Minecraft's NbtIo writes before
     * the root, so bytes from the two are not interchangeable.
     */
    public static void write(CompoundTag tag, DataOutput output) throws IOException {
        writePayload(tag, output);
    }

    public static CompoundTag read(DataInput input) throws IOException {
        return (CompoundTag) readPayload(Tag.TAG_COMPOUND, input);
    }

    private static void writePayload(Tag tag, DataOutput output) throws IOException {
        switch (tag) {
            case ByteTag value -> output.writeByte(value.value());
            case IntTag value -> output.writeInt(value.value());
            case LongTag value -> output.writeLong(value.value());
            case DoubleTag value -> output.writeDouble(value.value());
            case StringTag value -> output.writeUTF(value.value());
            case ByteArrayTag value -> {
                output.writeInt(value.value().length);
                output.write(value.value());
            }
            case LongArrayTag value -> {
                output.writeInt(value.value().length);
                for (long element : value.value()) {
                    output.writeLong(element);
                }
            }
            case ListTag list -> {
                output.writeByte(list.getElementType());
                output.writeInt(list.size());
                for (Tag element : list) {
                    writePayload(element, output);
                }
            }
            case CompoundTag compound -> {
                for (String key : compound.getAllKeys()) {
                    output.writeByte(compound.get(key).getId());
                    output.writeUTF(key);
                    writePayload(compound.get(key), output);
                }
                output.writeByte(0);
            }
            default -> throw new IOException("Cannot write tag " + tag);
        }
    }

    /**
     * Short, float and int array tags, which Minecraft reads, throw IOException here, and nesting
     * depth is unchecked, where Minecraft stops past 512 levels.
     */
    private static Tag readPayload(byte type, DataInput input) throws IOException {
        switch (type) {
            case Tag.TAG_BYTE:
                return new ByteTag(input.readByte());
            case Tag.TAG_INT:
                return IntTag.valueOf(input.readInt());
            case Tag.TAG_LONG:
                return new LongTag(input.readLong());
            case Tag.TAG_DOUBLE:
                return DoubleTag.valueOf(input.readDouble());
            case Tag.TAG_STRING:
                return StringTag.valueOf(input.readUTF());
            case Tag.TAG_BYTE_ARRAY:
                byte[] bytes = new byte[input.readInt()];
                input.readFully(bytes);
                return new ByteArrayTag(bytes);
            case Tag.TAG_LONG_ARRAY:
                long[] longs = new long[input.readInt()];
                for (int i = 0; i < longs.length; i++) {
                    longs[i] = input.readLong();
                }
                return new LongArrayTag(longs);
            case Tag.TAG_LIST:
                byte elementType = input.readByte();
                ListTag list = new ListTag();
                for (int i = input.readInt(); i > 0; i--) {
                    list.add(readPayload(elementType, input));
                }
                return list;
            case Tag.TAG_COMPOUND:
                CompoundTag compound = new CompoundTag();
                for (byte id = input.readByte(); id != 0; id = input.readByte()) {
                    String key = input.readUTF();
                    compound.put(key, readPayload(id, input));
                }
                return compound;
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}
