package sg.cymeza.voicechat;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;

import sg.ixvalin.sdk.message.datatype.ImMessage;

public final class MessageListIndex {
    public final ArrayList items = new ArrayList<>();
    public final SparseArray<Versioned<ImMessage>> messageLists = new SparseArray<>();
    public final SparseIntArray offsets = new SparseIntArray();

    /**
     * An out-of-range index returns null instead of throwing.
     */
    public final ItemViewBinder<?> getItem(int i) {
        if (i >= 0) {
            ArrayList arrayList = this.items;
            if (i < arrayList.size()) {
                return (ItemViewBinder) arrayList.get(i);
            }
        }
        return null;
    }

    /**
     * Returns the offset of list i plus its version, for example 5 + 2 = 7. Returns -1 when i has
     * no offset, the version is negative, or the result is past items. A null message or list
     * counts as version 0.
     */
    public final int computePosition(int i, ImMessage imMessage) {
        int offset = this.offsets.get(i, -1);
        if (offset < 0) {
            return -1;
        }
        Versioned<ImMessage> versioned = this.messageLists.get(i);
        int version = (versioned == null || imMessage == null) ? 0 : versioned.getVersion();
        if (version < 0) {
            return -1;
        }
        int position = offset + version;
        if (position >= this.items.size()) {
            return -1;
        }
        return position;
    }
}
