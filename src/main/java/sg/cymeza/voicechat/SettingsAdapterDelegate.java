/*
 * Adapter delegate for switch rows. onCreateViewHolder inflates layout rr, finds its name TextView
 * and SwitchCompat, and attaches a TextStyleToggleListener. onBindViewHolder shows an
 * ErrorWithCode item's key and sets the switch from its retryable flag.
 */
package sg.cymeza.voicechat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class SettingsAdapterDelegate extends ItemAdapter2 {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // The marker is taken only from an AttrPopupDialog.ItemAdapter; with any other adapter the
        // listener receives null.
        AttrPopupDialog.ItemMarker itemMarker = adapter instanceof AttrPopupDialog.ItemAdapter ? ((AttrPopupDialog.ItemAdapter) adapter).marker : null;
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(sg.cymeza.voicechat.debug.R.layout.rr, recyclerView, false);
        final AttrPopupDialog.ItemAdapter.SwitchViewHolder switchViewHolder = new AttrPopupDialog.ItemAdapter.SwitchViewHolder(inflate);
        switchViewHolder.titleView = (TextView) inflate.findViewById(sg.cymeza.voicechat.debug.R.id.name);
        switchViewHolder.toggle = (SwitchCompat) inflate.findViewById(sg.cymeza.voicechat.debug.R.id.switch_view);
        // The listener is created once per holder, not on each bind, and receives the holder, the
        // marker and the row view.
        switchViewHolder.toggle.setOnCheckedChangeListener(new TextStyleToggleListener(switchViewHolder, itemMarker, inflate));
        return switchViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        AttrPopupDialog.ItemAdapter.SwitchViewHolder switchViewHolder = (AttrPopupDialog.ItemAdapter.SwitchViewHolder) viewHolder;
        // Items must be ErrorWithCode instances, or this cast throws ClassCastException.
        ErrorWithCode errorWithCode = (ErrorWithCode) item;
        switchViewHolder.item = errorWithCode;
        switchViewHolder.titleView.setText(errorWithCode.key);
        // setChecked calls the listener attached at creation whenever the state actually changes,
        // which is why item is stored on the holder before this line.
        switchViewHolder.toggle.setChecked(errorWithCode.retryable);
    }
}
