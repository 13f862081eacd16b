/*
 * Creates list item view holders by inflating layout rq without attaching it to the parent, and
 * binds each item by passing it to the holder as a CodedError.
 */
package sg.cymeza.voicechat;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewHolderFactory2 extends ItemAdapter2 {
    @Override // sg.cymeza.voicechat.ItemAdapter2
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        return new AttrPopupDialog.ItemAdapter.EditViewHolder<>(LayoutInflater.from(recyclerView.getContext()).inflate(sg.cymeza.voicechat.debug.R.layout.rq, recyclerView, false));
    }

    @Override // sg.cymeza.voicechat.ItemAdapter2
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        ((AttrPopupDialog.ItemAdapter.EditViewHolder) viewHolder).bind((CodedError) obj);
    }
}
