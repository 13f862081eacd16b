package sg.cymeza.voicechat;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Section title rows of the debug attribute list: the item's key in bold. */
public final class TitleItemAdapterDelegate extends ItemAdapter2 {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(sg.cymeza.voicechat.debug.R.layout.rp, recyclerView, false);
        AttrPopupDialog.ItemAdapter.SingleTextViewHolder holder = new AttrPopupDialog.ItemAdapter.SingleTextViewHolder(itemView);
        holder.textView = (TextView) itemView;
        holder.textView.setTypeface(Typeface.DEFAULT_BOLD);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        AttrPopupDialog.ItemAdapter.SingleTextViewHolder holder = (AttrPopupDialog.ItemAdapter.SingleTextViewHolder) viewHolder;
        ConfigKey2 item = (ConfigKey2) obj;
        holder.item = item;
        holder.textView.setText(item.key);
    }
}
