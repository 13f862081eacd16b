/*
 * Click handler for one row of a BasePKMenuDialog menu: it reports the row's item and position to
 * the dialog, then asks the adapter to redraw the affected rows.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import sg.dalvadex.live.pk.common.view.widget.BasePKMenuDialog;

public final class PkMenuItemClickListener implements View.OnClickListener {

    public final BasePKMenuDialog dialog;

    public PkMenuItemClickListener(BasePKMenuDialog basePKMenuDialog, Object obj, int i, BasePKMenuDialog.MenuAdapter menuAdapter) {
        this.dialog = basePKMenuDialog;
        this.item = obj;
        this.position = i;
        this.adapter = menuAdapter;
    }

    public final Object item;

    public final int position;

    public final BasePKMenuDialog.MenuAdapter adapter;

    @Override
    public final void onClick(View view) {
        BasePKMenuDialog basePKMenuDialog = this.dialog;
        Object obj = this.item;
        int i = this.position;
        basePKMenuDialog.onItemSelected(obj, i);
        // curSelectedIndex is read after onItemSelected, so the row refreshed is whatever index
        // the dialog holds at that point; a null index skips that refresh.
        Number num = basePKMenuDialog.curSelectedIndex;
        RecyclerView.Adapter menuAdapter = this.adapter;
        if (num != null) {
            menuAdapter.notifyItemChanged(num.intValue());
        }
        // The clicked row is always refreshed, even when it equals the selected index, so it may
        // be notified twice.
        menuAdapter.notifyItemChanged(i);
    }
}
