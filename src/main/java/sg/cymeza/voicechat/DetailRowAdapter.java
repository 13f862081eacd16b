/*
 * Shows ClickableItem entries as two-line RecyclerView rows. onCreateViewHolder inflates the row
 * layout and caches its name and detail TextViews in a DoubleTextViewHolder, and onBindViewHolder
 * fills them in. An item with a click listener shows its detail underlined and bold and makes the
 * whole row clickable. Otherwise the detail is plain text, and when the item is enabled a tap on
 * the detail goes to a CopyOnClickListener.
 */
package sg.cymeza.voicechat;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailRowAdapter extends ItemAdapter2 {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        View viewInflate = LayoutInflater.from(recyclerView.getContext()).inflate(sg.cymeza.voicechat.debug.R.layout.rs, recyclerView, false);
        AttrPopupDialog.ItemAdapter.DoubleTextViewHolder doubleTextViewHolder = new AttrPopupDialog.ItemAdapter.DoubleTextViewHolder(viewInflate);
        doubleTextViewHolder.titleView = (TextView) viewInflate.findViewById(sg.cymeza.voicechat.debug.R.id.name);
        doubleTextViewHolder.subtitleView = (TextView) viewInflate.findViewById(sg.cymeza.voicechat.debug.R.id.detail);
        return doubleTextViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        AttrPopupDialog.ItemAdapter.DoubleTextViewHolder doubleTextViewHolder = (AttrPopupDialog.ItemAdapter.DoubleTextViewHolder) viewHolder;
        ClickableItem clickableItem = (ClickableItem) item;
        doubleTextViewHolder.item = clickableItem;
        String title = clickableItem.key;
        doubleTextViewHolder.titleView.setText(title);
        // The item's ordinal field is used as the title color, and 0 counts as unset and falls
        // back to a fixed default color.
        int color = clickableItem.ordinal;
        if (color == 0) {
            color = -3355444;
        }
        doubleTextViewHolder.titleView.setTextColor(color);
        String detail = clickableItem.title;
        View.OnClickListener onClickListener = clickableItem.clickListener;
        // Listeners and clickability are cleared first because holders are recycled, so a row does
        // not keep the listener of the item it showed before.
        doubleTextViewHolder.itemView.setOnClickListener(null);
        doubleTextViewHolder.itemView.setClickable(false);
        doubleTextViewHolder.subtitleView.setOnClickListener(null);
        doubleTextViewHolder.subtitleView.setClickable(false);
        if (onClickListener != null) {
            doubleTextViewHolder.subtitleView.setText(Html.fromHtml("<u><b>" + detail + "</u></b>"));
            doubleTextViewHolder.itemView.setOnClickListener(onClickListener);
            // Returning here skips the enabled check, so a row with a click listener never gets
            // the copy listener on its detail.
            return;
        }
        doubleTextViewHolder.subtitleView.setText(detail);
        if (clickableItem.enabled) {
            doubleTextViewHolder.subtitleView.setOnClickListener(new CopyOnClickListener(detail));
        }
    }
}
