package sg.cymeza.voicechat;

import android.content.Context;
import android.view.MenuItem;
import android.widget.ImageButton;

public final class OverflowMenuHelper {
    public OnMenuItemClickListener menuItemClickListener;
    public final androidx.appcompat.view.menu.u menu;
    public final androidx.appcompat.view.menu.c menuPopup;

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem menuItem);
    }

    public OverflowMenuHelper(Context context, ImageButton imageButton) {
        androidx.appcompat.view.menu.u menuBuilder = new androidx.appcompat.view.menu.u(context);
        this.menu = menuBuilder;
        menuBuilder.v = new MenuItemClickListener(this);
        // The popup wraps this.menu anchored to imageButton, so the menu must exist first.
        // Dismissal is routed to PopupDismissListener.
        androidx.appcompat.view.menu.c popupHelper = new androidx.appcompat.view.menu.c(R.attr.a2k, 0, context, imageButton, this.menu, false);
        this.menuPopup = popupHelper;
        popupHelper.a = 0;
        popupHelper.e = new PopupDismissListener(this);
    }
}
