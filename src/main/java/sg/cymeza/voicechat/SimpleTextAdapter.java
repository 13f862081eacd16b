package sg.cymeza.voicechat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One text row per IntStringPair: the code is a format string resource and the label its
 * argument, as the property rows of FileOperationDialogFragment ("name: %1$s" and so on).
 */
public final class SimpleTextAdapter extends ItemListAdapter<IntStringPair> {

    public SimpleTextAdapter(ArrayList<IntStringPair> rows) {
        super(rows);
    }

    @Override // ItemListAdapter
    public final void bindItem(ViewHolder2 holder, Object item) {
        IntStringPair row = (IntStringPair) item;
        TextView text = holder.findViewCached(android.R.id.text1);
        text.setText(text.getContext().getString(row.code, row.label));
    }

    @Override // ItemListAdapter
    public final ViewHolder2 createItemView(Context context, LayoutInflater inflater, RecyclerView parent) {
        View view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder2(view);
    }
}
