/*
 * Builds a popup menu anchored to an image button; item selection goes through a
 * MenuItemClickListener and dismissal through a PopupDismissListener, each given this helper.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.view.Gravity;

public final class OverflowMenuHelper {
    public OnMenuItemClickListener menuItemClickListener;
    /**
     * Items added to this menu are the ones menuPopup shows.
     */
    public final androidx.appcompat.view.menu.MenuBuilder menu;
    public final androidx.appcompat.view.menu.MenuPopupHelper menuPopup;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem menuItem);
    }

    public OverflowMenuHelper(Context context, ImageButton imageButton) {
        androidx.appcompat.view.menu.MenuBuilder menuBuilder = new androidx.appcompat.view.menu.MenuBuilder(context);
        this.menu = menuBuilder;
        menuBuilder.setCallback(new MenuItemClickListener(this));
        // The false argument is overflowOnly, so the popup is not restricted to overflow items;
        // R.attr.a2k supplies its style.
        androidx.appcompat.view.menu.MenuPopupHelper popupHelper = new androidx.appcompat.view.menu.MenuPopupHelper(context, this.menu, imageButton, false, R.attr.a2k, 0);
        this.menuPopup = popupHelper;
        popupHelper.setGravity(Gravity.NO_GRAVITY);
        popupHelper.setOnDismissListener(new PopupDismissListener(this));
    }
}
