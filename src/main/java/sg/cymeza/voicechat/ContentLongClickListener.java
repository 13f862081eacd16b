package sg.cymeza.voicechat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Hands a row's long click to its adapter's longClickListener with the row position. */
public final class ContentLongClickListener implements View.OnLongClickListener {
    public final ContentAdapter<?> owner;
    public final RecyclerView.ViewHolder holder;

    public ContentLongClickListener(ContentAdapter<?> contentAdapter, RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView) {
        this.owner = contentAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        IntFilter listener = this.owner.longClickListener;
        // Unconsumed while no long-click listener is set.
        return listener != null && listener.accept(this.holder.getAdapterPosition());
    }
}
