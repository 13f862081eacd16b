/*
 * RecyclerView adapter for the file explorer. Each row shows a type icon, the file name, a
 * size-and-date subtitle, a menu button and a selection checkbox. The row's menu button reports
 * its position through MenuButtonClickListener to itemMenuListener. selectionMode decides which of
 * the menu button and checkbox is visible. setSelectionMode also moves the inherited selection
 * logic between select modes 2 and 0.
 */
package sg.dalvadex.live.debugtool.view.fileexplorer;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import sg.cymeza.voicechat.MenuButtonClickListener;
import sg.cymeza.voicechat.SelectionAdapter;
import sg.cymeza.voicechat.StorageFormat;
import sg.cymeza.voicechat.ViewHolder2;
import sg.cymeza.voicechat.common.TimeUtils;
import sg.cymeza.voicechat.debug.R;

public final class FileListAdapter extends SelectionAdapter<File> {
    public interface OnItemMenuListener {
        void onItemMenuClick(int position, View view);
    }

    /**
     * One icon per FileType, indexed by ordinal. Reordering or adding enum constants changes which
     * slot each type uses.
     */
    public final int[] iconResIds = new int[FileType.values().length];
    public int selectionMode;
    public OnItemMenuListener itemMenuListener;

    public FileListAdapter() {
        // Every slot starts with the generic icon. Only DIR, TXT and IMG are then given their own,
        // so FILE and UNKNOWN share the default.
        Arrays.fill(iconResIds, R.drawable.ak3);
        iconResIds[FileType.DIR.ordinal()] = R.drawable.ak0;
        iconResIds[FileType.TXT.ordinal()] = R.drawable.ak2;
        iconResIds[FileType.IMG.ordinal()] = R.drawable.ak1;
    }

    @Override public final ViewHolder2 createItemView(Context context, LayoutInflater inflater, RecyclerView parent) {
        ViewHolder2 holder = new ViewHolder2(inflater.inflate(R.layout.r8, parent, false));
        View menu = holder.findViewCached(R.id.imageButton_menu);
        // the click listener reads the holder back from the tag
        menu.setTag(holder);
        // The listener is built with this adapter. The holder in the tag tells it which row was
        // clicked.
        menu.setOnClickListener(new MenuButtonClickListener(this));
        return holder;
    }

    @Override public final void bindItem(ViewHolder2 holder, Object item) {
        File file = (File)item;
        FileType type = FileType.from(file);
        // The type is worked out again on every bind, so renaming or changing a file shows its new
        // icon on the next redraw.
        int iconResId = iconResIds[type.ordinal()];

        ImageView imageIcon = (ImageView)holder.findViewCached(R.id.imageView_icon);
        imageIcon.setImageResource(iconResId);
        TextView tv = (TextView)holder.findViewCached(R.id.textView_frag_file_fileList_item_title);
        tv.setText(file.getName());
        // The tested literal is not empty, so the pattern is always the date-and-minutes form.
        String pattern = TextUtils.isEmpty("yyyy-MM-dd HH:mm") ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm";
        StringBuilder sb = new StringBuilder();
        sb.append(TimeUtils.formatDate(new Date(file.lastModified()), new SimpleDateFormat(pattern)));
        tv = (TextView)holder.findViewCached(R.id.textView_frag_file_fileList_item_sub);
        StringBuilder sb2 = new StringBuilder();
        // Directories get no size part. Other files get a "size: …mb " prefix from
        // StorageFormat.toMegabytes, followed by the modified date.
        if(!file.isDirectory()) {
            sb2.append("size: ").append(StorageFormat.toMegabytes(file.length())).append("mb ");
        }
        tv.setText(sb2.append(sb).toString());

        View menu = holder.findViewCached(R.id.imageButton_menu);
        View selection = holder.findViewCached(R.id.checkBox_selection);
        // Mode 0 shows the menu and hides the checkbox. Mode 1 hides the menu and shows the
        // checkbox, returning early. Any other mode, such as 2 in transfer, hides both.
        if(selectionMode != 0) {
            menu.setVisibility(View.INVISIBLE);
            if(selectionMode == 1) {
                selection.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            menu.setVisibility(View.VISIBLE);
        }
        selection.setVisibility(View.INVISIBLE);
    }

    /** Shows the given files in place of the current ones. */
    public final void setItems(java.util.List<File> files) {
        // files must not be this adapter's own items list, because clearing it first would leave
        // nothing to add.
        items.clear();
        items.addAll(files);
        notifyDataSetChanged();
    }

    public final void setSelectionMode(int mode) {
        selectionMode = mode;
        // Explorer mode 1 turns on select mode 2, which is the multi-position set. Every other
        // mode turns selection off with 0.
        setSelectMode((mode == 1) ? 2 : 0);
        notifyDataSetChanged();
    }

    @Override public final void bindSelectedState(ViewHolder2 holder, boolean selected) {
        // The checkbox is only updated here. Its visibility is handled in bindItem.
        View ib = holder.findViewCached(R.id.checkBox_selection);
        ((CheckBox)ib).setChecked(selected);
    }
}
