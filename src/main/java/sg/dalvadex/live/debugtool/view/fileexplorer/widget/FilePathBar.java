/*
 * A horizontal breadcrumb bar for a file browser: setLocation fills a scrollable row with one
 * clickable crumb per directory level, and a menu button opens a popup listing the entries of
 * path. The two features share path and displayNames. path marks where the crumb chain stops and
 * also supplies the menu items. displayNames, keyed by absolute path, replaces a file's name as
 * its label. A crumb click navigates to its File through the listener, and a menu pick is handled
 * by FilePreferenceClickListener with a copy of path.
 */
package sg.dalvadex.live.debugtool.view.fileexplorer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.FileExplorerAction;
import sg.cymeza.voicechat.FileExplorerScreen;
import sg.cymeza.voicechat.FilePreferenceClickListener;
import sg.cymeza.voicechat.OverflowMenuHelper;
import sg.cymeza.voicechat.debug.R;

public final class FilePathBar extends LinearLayout implements View.OnClickListener {
    public final HorizontalScrollView scrollView;
    public final LinearLayout container;
    public final ImageButton menuButton;
    /**
     * Must be a FileExplorerScreen when set, because onClick casts it to reach the navigator;
     * while it is null, crumb clicks do nothing.
     */
    public FilePathListener listener;
    /**
     * Roots listed in the menu, which also stop the crumb chain in setLocation; may be null.
     */
    public List<File> path;
    public Map<String, String> displayNames;

    public FilePathBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(HORIZONTAL);
        // The layout is inflated into this bar itself, so the three views found below are its
        // descendants.
        inflate(context, R.layout.r9, this);
        this.scrollView = findViewById(R.id.horizontalScrollView);
        this.container = findViewById(R.id.linearLayout_container);
        this.menuButton = findViewById(R.id.imageButton_menu);
        menuButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // A disabled bar ignores both crumb clicks and menu clicks.
        if (!isEnabled()) return;
        int id = v.getId();
        if (id != R.id.imageButton_menu) {
            // Only crumbs made by setLocation carry a File tag; any other view falls through and
            // returns.
            Object tag = v.getTag();
            if ((tag instanceof File))
                if (listener != null) {
                    File file = (File) tag;
                    ((FileExplorerScreen) listener).explorer.navigator.navigateTo(file);
                }
            return;
        }

        // Without a path the menu button does nothing.
        if (path != null) {
            // A copy is handed to the menu listener, so later changes to path don't shift the
            // position each item id refers to.
            ArrayList<File> items = new ArrayList<>(path);
            OverflowMenuHelper menu = new OverflowMenuHelper(getContext(), menuButton);

            MenuBuilder menuBuilder = menu.menu;
            for (int i = 0, size = items.size(); i < size; i++) {
                File displayFile = items.get(i);
                String path1 = displayFile.getAbsolutePath();
                String title;
                if (displayNames != null && displayNames.containsKey(path1)) {
                    title = displayNames.get(path1);
                } else {
                    title = displayFile.getName();
                }
                // Each item's id and order are both its list index i, so an id matches the same
                // position in items.
                menuBuilder.add(0, i, i, title);
            }

            menu.menuItemClickListener = new FilePreferenceClickListener(this, items);
            // Show the popup unless it is already showing; it needs an anchor view
            MenuPopupHelper menuPopup = menu.menuPopup;
            menuPopup.show();
        }
    }

    /**
     * Shows location as a row of crumbs, one per directory from the bar root that holds it (or the
     * file system root) down to location. Each crumb's tag is its File, so a click on it moves
     * there; the row scrolls to its end so that location stays in view.
     */
    public final void setLocation(File location) {
        container.removeAllViews();
        ArrayList<File> crumbs = new ArrayList<>();
        // Walks up from location and prepends each level, so the list ends up root-first; the
        // first ancestor found in path is kept and the walk stops there. For a path containing
        // /sdcard and location /sdcard/a/b, the crumbs are /sdcard, /sdcard/a, /sdcard/a/b.
        for (File f = location; f != null; f = f.getParentFile()) {
            crumbs.add(0, f);
            if (path != null && path.contains(f)) break;
        }
        for (File f : crumbs) {
            String key = f.getAbsolutePath();
            TextView crumb = new TextView(getContext());
            if (displayNames != null && displayNames.containsKey(key)) {
                crumb.setText(displayNames.get(key) + File.separator);
            } else {
                // The file system root has an empty name, so its crumb shows only the separator.
                crumb.setText(f.getName() + File.separator);
            }
            crumb.setTag(f);
            crumb.setOnClickListener(this);
            container.addView(crumb);
        }
        scrollView.post(new FileExplorerAction(this, 0));
    }

    /**
     * Declares no methods; onClick reaches navigation by casting the listener instead.
     */
    public interface FilePathListener {

    }
}
