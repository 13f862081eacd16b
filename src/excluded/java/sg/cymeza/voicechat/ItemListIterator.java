/*
 * Adapts a list-like items object to IndexedIterator2 by passing its size and the given index to
 * the superclass and reading each element by position.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.play_billing.zzai;

public final class ItemListIterator extends IndexedIterator2 {
    public final zzai items;

    public ItemListIterator(zzai items, int i) {
        super(items.size(), i);
        this.items = items;
    }

    @Override
    public final Object elementAt(int i) {
        return this.items.get(i);
    }
}
