package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.debugtool.view.fileexplorer.FileListAdapter;

/**
 * Click on a file row's menu button. The row's holder is read back from the button's tag, and the
 * adapter's item menu listener gets the row position and the button. Positions outside the item
 * list, such as -1 for a row being removed, are ignored.
 */
public final class MenuButtonClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;

    public MenuButtonClickListener(FileListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        ViewHolder2 holder = (ViewHolder2) view.getTag();
        FileListAdapter.OnItemMenuListener listener = adapter.itemMenuListener;
        if (holder == null || listener == null) {
            return;
        }
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < adapter.items.size()) {
            listener.onItemMenuClick(position, view);
        }
    }
}
