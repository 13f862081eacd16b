package sg.cymeza.voicechat;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Switch of a text-style row of the view inspector: keeps the row's state and makes the inspected
 * TextView bold while the switch is on.
 */
public final class TextStyleToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AttrPopupDialog.ItemAdapter.SwitchViewHolder holder;
    public final AttrPopupDialog.ItemMarker marker;
    public final View rowView;

    public TextStyleToggleListener(AttrPopupDialog.ItemAdapter.SwitchViewHolder holder, AttrPopupDialog.ItemMarker marker, View rowView) {
        this.holder = holder;
        this.marker = marker;
        this.rowView = rowView;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ErrorWithCode item = holder.item;
        if (item == null) {
            return;
        }
        item.retryable = isChecked;
        View target = item.target != null ? item.target.view : null;
        if (target instanceof TextView) {
            TextView textView = (TextView) target;
            textView.setTypeface(Typeface.create(textView.getTypeface(), isChecked ? Typeface.BOLD : Typeface.NORMAL));
            textView.requestLayout();
        }
    }
}
