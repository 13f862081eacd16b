package sg.cymeza.voicechat;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

/** Edit rows of the debug attribute list whose attribute code is fixed by the row (FixedEditItem). */
public final class FixedEditItemAdapter extends ItemAdapter2 {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        return new AttrPopupDialog.ItemAdapter.FixedEditViewHolder(
                LayoutInflater.from(recyclerView.getContext()).inflate(sg.cymeza.voicechat.debug.R.layout.rq, recyclerView, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        ((AttrPopupDialog.ItemAdapter.FixedEditViewHolder) viewHolder).bindFixed((FixedEditItem) obj);
    }
}
