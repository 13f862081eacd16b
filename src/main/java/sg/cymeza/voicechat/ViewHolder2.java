/*
 * RecyclerView holder that caches child views by id once they are found, so a found id is looked
 * up with findViewById only once.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolder2 extends RecyclerView.ViewHolder {
    public final boolean bindable;
    public final boolean recyclable;
    public SparseArray<View> viewCache;

    public ViewHolder2(View view) {
        super(view);
        this.bindable = true;
        this.recyclable = true;
    }

    public final <V extends View> V findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new SparseArray<>();
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller.
        V v = (V) this.viewCache.get(i);
        // A view that is not found is not cached, so later calls for that id search the tree
        // again.
        if (v == null && (v = (V) this.itemView.findViewById(i)) != null) {
            this.viewCache.put(i, v);
        }
        return v;
    }
}
