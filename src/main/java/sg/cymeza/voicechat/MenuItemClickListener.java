/*
 * Menu callback that forwards item selections to the helper's click listener. A selection counts
 * as handled only when that listener is set, and the listener's own return value is ignored. Mode
 * changes do nothing.
 */
package sg.cymeza.voicechat;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public final class MenuItemClickListener implements MenuBuilder.Callback {
    public final OverflowMenuHelper menuHelper;

    public MenuItemClickListener(OverflowMenuHelper menuHelper) {
        this.menuHelper = menuHelper;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        // The listener is read at each selection, so one set on the helper later still takes
        // effect.
        OverflowMenuHelper.OnMenuItemClickListener itemClickListener = menuHelper.menuItemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onMenuItemClick(menuItem);
            return true;
        }
        return false;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {

    }
}
