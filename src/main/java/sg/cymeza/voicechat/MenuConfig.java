package sg.cymeza.voicechat;

import android.view.MenuInflater;
import android.view.MenuItem;

/** The menu an action mode inflates, and who handles its item clicks. */
public final class MenuConfig {
    public final MenuInflater inflater;
    public final int menuRes;
    public MenuItem.OnMenuItemClickListener onMenuItemClickListener;

    public MenuConfig(MenuInflater inflater, int menuRes) {
        this.inflater = inflater;
        this.menuRes = menuRes;
    }

    /** False when no listener is set. */
    public boolean onMenuItemClick(MenuItem item) {
        return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(item);
    }
}
