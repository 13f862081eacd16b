package sg.cymeza.voicechat;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/**
 * The view-type registry of MessageAdapter: each message type maps to the index of its binder in
 * binders; a type with a linker picks one of several consecutive binders by the linker's version.
 */
public final class MessageListIndex {
    public final ArrayList<ChatItemBinder> binders = new ArrayList<>();
    public final SparseArray<Versioned<ImMessage>> messageLists = new SparseArray<>();
    public final SparseIntArray viewTypeIndexes = new SparseIntArray();

    /**
     * An out-of-range index returns null instead of throwing.
     */
    public final ChatItemBinder getItem(int i) {
        if (i >= 0 && i < this.binders.size()) {
            return this.binders.get(i);
        }
        return null;
    }

    /**
     * Returns the binder index of type i plus its linker's version, for example 5 + 2 = 7. Returns
     * -1 when i is not registered, the version is negative, or the result is past binders. A null
     * message or linker counts as version 0.
     */
    public final int computePosition(int i, ImMessage imMessage) {
        int offset = this.viewTypeIndexes.get(i, -1);
        if (offset < 0) {
            return -1;
        }
        Versioned<ImMessage> versioned = this.messageLists.get(i);
        int version = (versioned == null || imMessage == null) ? 0 : versioned.getVersion();
        if (version < 0) {
            return -1;
        }
        int position = offset + version;
        if (position >= this.binders.size()) {
            return -1;
        }
        return position;
    }
}
