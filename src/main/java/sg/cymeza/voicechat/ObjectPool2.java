/*
 * Fixed pool of up to 64 objects. release appends an element unless it is null or the pool is
 * full, returning false in those cases, and throws if the same instance is already pooled.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public class ObjectPool2<T> {
    public final Object[] items = new Object[64];
    public int size;

    public boolean release(T element) {
        if (element == null) {
            return false;
        }

        int i = 0;
        while (true) {
            int itemCount = this.size;
            if (i >= itemCount) {
                if (itemCount < items.length) {
                    items[itemCount] = element;
                    this.size = itemCount + 1;
                    return true;
                }
                return false;
            }
            // An identity check, not equals, done by scanning every held item before the append.
            if (items[i] == element) {
                Log.w("Pools", "isInPool:" + element.toString());
                throw new IllegalStateException("Already in the pool!");
            }
            i++;
        }
    }
}
