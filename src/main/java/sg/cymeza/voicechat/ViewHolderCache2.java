/*
 * RecyclerView holder that caches findViewById results by id in a SparseArray.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderCache2 extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray<>();

    public ViewHolderCache2(View view) {
        super(view);
    }

    public final View findCachedView(int id) {
        SparseArray<View> sparseArray = views;
        View view = sparseArray.get(id);
        // A missing id is stored as null, so every later lookup for it searches the item view
        // again.
        if (view == null) {
            view = itemView.findViewById(id);
            sparseArray.put(id, view);
        }
        return view;
    }
}
