/*
 * Base RecyclerView adapter that runs holder creation and binding inside named trace sections.
 * Creation records the RecyclerView that asked and delegates through ViewHolderFactory. Binding
 * wires click and long-click listeners to that recorded RecyclerView, then binds item data through
 * ChatHistoryAdapter, the only concrete type the bind code accepts. Item ids are simply positions.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ContentAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public int columnCount;
    public IntFilter longClickListener;
    public ViewPositionCallback itemClickListener;
    public RecyclerView recyclerView;

    /** Creates the row holder for a view type; called inside a trace section. */
    public abstract VH onCreateContentViewHolder(android.view.ViewGroup parent, int viewType);

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @SuppressWarnings("unchecked")
    public final VH onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        // The RecyclerView is recorded only when the parent really is one. If no holder has been
        // created yet, recyclerView is null when onBindViewHolder hands it to the click listeners.
        if (recyclerView instanceof RecyclerView) {
            this.recyclerView = (RecyclerView) recyclerView;
        }
        return (VH) AtbChannelUtil.traceSection("onCreateContentViewHolder " + viewType, new ViewHolderFactory(this, recyclerView, viewType));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(VH holder, int position) {
        RecyclerView recyclerView = this.recyclerView;
        View itemView = holder.itemView;
        // Listeners are replaced on every bind, so a recycled view always reports the holder and
        // adapter it is currently bound to.
        itemView.setHapticFeedbackEnabled(false);
        itemView.setOnClickListener(new RecyclerItemClickListener(this, holder, recyclerView));
        itemView.setOnLongClickListener(new ContentLongClickListener(this, holder, recyclerView));
        // Precondition: every subclass must be a ChatHistoryAdapter, or this cast throws
        // ClassCastException.
        ChatHistoryAdapter adapter = (ChatHistoryAdapter) this;
        TimeSource timeSource = adapter.getItemData(position);
        int viewType = adapter.getItemViewType(position);
        AtbChannelUtil.traceSection("onBindContentViewHolder " + viewType, new ChatRecordBindAction(adapter, viewType, timeSource, holder));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int position) {
        // Returning the position means an item's id changes when rows are inserted or removed
        // above it.
        return position;
    }
}
