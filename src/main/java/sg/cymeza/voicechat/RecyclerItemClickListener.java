package sg.cymeza.voicechat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemClickListener implements View.OnClickListener {
    public final ContentAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public RecyclerItemClickListener(ContentAdapter contentAdapter, RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView) {
        this.owner = contentAdapter;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ContentAdapter contentAdapter = this.owner;
        // Clicks are ignored while no itemClickListener is set.
        if (contentAdapter.itemClickListener != null) {
            RecyclerView.ViewHolder viewHolder = this.holder;
            viewHolder.itemView.setPressed(true);
            // The item view is set pressed before it is passed to onPositionBound.
            contentAdapter.itemClickListener.onPositionBound(viewHolder.itemView, viewHolder.getAdapterPosition());
        }
    }
}
