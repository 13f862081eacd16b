/*
 * Binds debug view entries into a list of text rows. Each row is labelled with the view's class
 * name and resource entry name and is selected according to the item's flag.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class AttrItemAdapter extends ItemAdapter2 {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, RecyclerView.Adapter adapter) {
        // The click marker comes only from an AttrPopupDialog.ItemAdapter; any other adapter gives
        // the click listener null.
        AttrPopupDialog.ItemMarker marker = null;
        if (adapter instanceof AttrPopupDialog.ItemAdapter) {
            marker = ((AttrPopupDialog.ItemAdapter) adapter).marker;
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(sg.cymeza.voicechat.debug.R.layout.rp, parent, false);
        AttrPopupDialog.ItemAdapter.TextViewHolder holder = new AttrPopupDialog.ItemAdapter.TextViewHolder(itemView);
        // The inflated root must itself be a TextView, since it is used directly as the label.
        holder.label = (TextView) itemView;
        holder.label.setOnClickListener(new TextItemClickListener(holder, marker));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        AttrPopupDialog.ItemAdapter.TextViewHolder holder = (AttrPopupDialog.ItemAdapter.TextViewHolder) viewHolder;
        FlaggedStringRequest item = (FlaggedStringRequest) data;
        holder.item = item;
        View view = item.target.view;
        StringBuilder builder2 = new StringBuilder();
        builder2.append(view.getClass().getName());
        int id = view.getId();
        SharedPreferences preferences = DebugSettings.preferences;
        Resources resources = AppContextProvider.getContext().getResources();
        String str = "";
        // Ids -1 and 0 are skipped, and a failed lookup leaves the name empty, so in both cases
        // the label is just the class name.
        if (!(id == -1 || id == 0)) {
            try {
                str = resources.getResourceEntryName(id);
            } catch (Exception ignored) {
            }
        }
        // For example, a TextView whose entry name is title reads android.widget.TextView@title.
        if (!TextUtils.isEmpty(str)) {
            builder2.append("@");
            builder2.append(str);
        }
        TextView label = holder.label;
        label.setText(builder2.toString());
        // The selected state mirrors the item's flag (isFatal).
        label.setSelected(item.isFatal);
    }
}
