/*
 * Reads one emoji entry, picked by index, from the binary list table reached through metadataList,
 * which uses a FlatBuffers-style layout. getTable points a per-thread table object at that entry's
 * bytes. toString, getCodepoint and getCodepointCount then read fields through that table by
 * vtable slot. Because every getTable call on a thread moves the same shared object, read a
 * returned table before the next getTable call on that thread.
 */
package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

public final class EmojiMetadata {

    /**
     * One table object per thread, created on first use and shared by every EmojiMetadata used on
     * that thread.
     */
    public static final ThreadLocal<ChatPlaceholder2> threadBuffer = new ThreadLocal<>();

    public volatile int cachedOffset;

    public final androidx.emoji2.text.a metadataList;

    public final int index;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", id:");
        FlatBufferTable table = getTable();
        // Slot 4 holds the id. An absent field gives offset 0 and prints as 0.
        int idOffset = table.offset(4);
        builder.append(Integer.toHexString(idOffset != 0 ? table.bb.getInt(idOffset + table.bbPos) : 0));
        builder.append(", codepoints:");
        int count = getCodepointCount();
        for (int i = 0; i < count; i++) {
            builder.append(Integer.toHexString(getCodepoint(i)));
            builder.append(" ");
        }
        return builder.toString();
    }

    public EmojiMetadata(androidx.emoji2.text.a metadataList, int index) {
        this.metadataList = metadataList;
        this.index = index;
    }

    public int getCodepoint(int i) {
        FlatBufferTable table = getTable();
        int vectorOffset = table.offset(16);
        if (vectorOffset != 0) {
            ByteBuffer bb = table.bb;
            int vectorPos = vectorOffset + table.bbPos;
            // The int at vectorPos is a relative offset to the vector's length word. Adding 4
            // skips that length and reaches element 0. Each codepoint takes 4 bytes, so i = 2
            // reads 8 bytes past element 0. Callers keep i below getCodepointCount().
            return bb.getInt(i * 4 + (bb.getInt(vectorPos) + vectorPos + 4));
        }
        return 0;
    }

    public int getCodepointCount() {
        FlatBufferTable table = getTable();
        int vectorOffset = table.offset(16);
        if (vectorOffset != 0) {
            int vectorPos = vectorOffset + table.bbPos;
            // Uses the same slot 16 vector as getCodepoint. Its length word is the count, and an
            // absent field gives 0.
            int lengthPos = table.bb.getInt(vectorPos) + vectorPos;
            return table.bb.getInt(lengthPos);
        }
        return 0;
    }

    // Points a per-thread item table at this emoji's entry in the metadata list.
    public ChatPlaceholder2 getTable() {
        ThreadLocal<ChatPlaceholder2> buffer = threadBuffer;
        ChatPlaceholder2 item = buffer.get();
        if (item == null) {
            item = new ChatPlaceholder2();
            buffer.set(item);
        }
        FlatBufferTable list = metadataList.z;
        int listOffset = list.offset(6);
        if (listOffset != 0) {
            int vectorPos = listOffset + list.bbPos;
            int elementsStart = list.bb.getInt(vectorPos) + vectorPos + 4;
            // Each entry is a 4-byte offset relative to its own position, so index 3 reads the
            // entry at elementsStart + 12. The next line adds that entry's value to its position.
            int entryPos = index * 4 + elementsStart;
            int itemPos = list.bb.getInt(entryPos) + entryPos;
            ByteBuffer bb = list.bb;
            item.bb = bb;
            short vtableSize;
            if (bb != null) {
                item.bbPos = itemPos;
                // The table's first int is a signed distance back to its vtable. The vtable's
                // first short is its size.
                int vtableStart = item.vtableStart = itemPos - bb.getInt(itemPos);
                vtableSize = item.bb.getShort(vtableStart);
            } else {
                // Without a buffer the table positions are reset to zero.
                vtableSize = 0;
                item.bbPos = 0;
                item.vtableStart = 0;
            }
            item.vtableSize = vtableSize;
        }
        return item;
    }
}
