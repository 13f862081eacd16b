package sg.cymeza.voicechat;

import android.view.View;

/** A tap on a view row of the debug attribute list flips the row's flag and its selected look. */
public final class TextItemClickListener implements View.OnClickListener {
    public final AttrPopupDialog.ItemAdapter.TextViewHolder holder;
    public final AttrPopupDialog.ItemMarker marker;

    public TextItemClickListener(AttrPopupDialog.ItemAdapter.TextViewHolder holder, AttrPopupDialog.ItemMarker marker) {
        this.holder = holder;
        this.marker = marker;
    }

    @Override
    public void onClick(View v) {
        FlaggedStringRequest item = holder.item;
        if (item == null) {
            return;
        }
        item.isFatal = !item.isFatal;
        v.setSelected(item.isFatal);
    }
}
