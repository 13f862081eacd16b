/*
 * A RecyclerView view holder that caches child views by id, so repeated lookups skip findViewById.
 */
package sg.cymeza.voicechat;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PreferenceViewHolder extends RecyclerView.ViewHolder {
    public boolean enabled;
    public boolean selected;
    public final SparseArray<View> views;

    public PreferenceViewHolder(View view) {
        super(view);
        // Prefills the cache with the common preference ids; an id missing from the layout is
        // stored as a null entry.
        SparseArray<View> sparseArray = new SparseArray<>(4);
        this.views = sparseArray;
        sparseArray.put(android.R.id.title, view.findViewById(android.R.id.title));
        sparseArray.put(android.R.id.summary, view.findViewById(android.R.id.summary));
        sparseArray.put(android.R.id.icon, view.findViewById(android.R.id.icon));
        sparseArray.put(R.id.icon_frame, view.findViewById(R.id.icon_frame));
        sparseArray.put(android.R.id.icon_frame, view.findViewById(android.R.id.icon_frame));
    }

    public final View getView(int i) {
        View cached = this.views.get(i);
        // A null entry, whether never stored or prefilled as null, falls through to a fresh
        // findViewById.
        if (cached != null) {
            return cached;
        }
        View view = itemView.findViewById(i);
        // Only views that are found get cached, so an id missing from the layout is searched again
        // on every call.
        if (view != null) {
            this.views.put(i, view);
        }
        return view;
    }
}
