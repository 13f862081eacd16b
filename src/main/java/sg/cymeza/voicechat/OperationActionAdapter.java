/*
 * Horizontal strip adapter for file operations. Each row shows the operation's priority as an
 * image resource and its requestCode as the text. Every item view gets the same width, computed
 * once from the screen width.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class OperationActionAdapter extends ItemListAdapter<FileOperation> {
    public Integer itemWidth;

    public OperationActionAdapter(ArrayList dataList) {
        super(dataList);
    }

    @Override // ItemListAdapter
    public final void bindItem(ViewHolder2 holder, Object item) {
        FileOperation fileOperation = (FileOperation) item;
        ((ImageView) holder.findViewCached(sg.cymeza.voicechat.debug.R.id.imageView_operation_action)).setImageResource(fileOperation.priority);
        ((TextView) holder.findViewCached(sg.cymeza.voicechat.debug.R.id.textView_operation_action)).setText(fileOperation.requestCode);
    }

    @Override // ItemListAdapter
    public final ViewHolder2 createItemView(Context context, LayoutInflater inflater, RecyclerView parent) {
        View view = inflater.inflate(sg.cymeza.voicechat.debug.R.layout.sb, (ViewGroup) parent, false);
        // The value is cached in the field, so later size changes do not update it for this
        // adapter.
        if (this.itemWidth == null) {
            // The width is (real screen width minus 16dp) divided by 4.5, so four and a half items
            // fit across. On a 1080 px screen at density 3, 16dp is 48 px, giving (1080 - 48) /
            // 4.5 = 229 px.
            this.itemWidth = (int) ((DimenUtils.getRealWidth(context) - DimenUtils.dpToPx(16.0f)) / 4.5f);
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(this.itemWidth.intValue(), ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder2(view);
    }
}
