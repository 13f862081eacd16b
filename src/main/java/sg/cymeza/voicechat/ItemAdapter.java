/*
 * Base adapter for list items whose count depends on state: subclasses supply holders, binding and
 * the real item count.
 */
package sg.cymeza.voicechat;

import android.view.View;

public abstract class ItemAdapter<T> {
    public Marker32<T> listener;
    public final boolean hasStableIds = true;
    public int state = 2;

    public void onHolderAttached(ViewHolderCache2 holder) {
    }

    public final int defaultViewType = -1;
    public final int defaultPosition = -1;
    public int lastPosition = -1;
    public final int startIndex = -1;

    public abstract ViewHolderCache2 createHolder(View parent);

    public abstract void bindItem(ViewHolderCache2 holder, int index, int position);

    public abstract int computeItemCount();

    public int selectedIndex = -1;

    public final int getItemCount() {
        // only state 2 shows the real items; states 1, 3 and 4 show a single item
        if (state == 2) {
            return computeItemCount();
        }
        // Any state other than 1 to 4 throws, so state may only hold those values; with the
        // default 2 and computeItemCount returning 0, the count is 0.
        if (state != 1 && state != 3) {
            if (state != 4) {
                throw new IllegalStateException("Invalid state");
            }
        }
        return 1;
    }
}
