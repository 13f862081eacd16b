/*
 * Fixed-size list iterator over a zzcc list; the superclass tracks position from the list size and
 * the starting index, and elements are read by index.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.fido.zzcc;

public final class IndexedListWrapper extends FixedSizeListIterator {
    public final zzcc list;

    @Override
    public final Object elementAt(int index) {
        zzcc source = this.list;
        return source.get(index);
    }

    public IndexedListWrapper(zzcc list, int index) {
        super(list.size(), index);
        this.list = list;
    }
}
