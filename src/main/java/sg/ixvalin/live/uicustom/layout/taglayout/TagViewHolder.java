/*
 * Holds an item view for a RecyclerView adapter, adding nothing beyond the base ViewHolder.
 */
package sg.ixvalin.live.uicustom.layout.taglayout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 标签布局ViewHolder
 */
public final class TagViewHolder extends RecyclerView.ViewHolder {
    public TagViewHolder(View view) {
        super(view);
    }

}
