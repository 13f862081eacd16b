package sg.cymeza.voicechat;

import android.view.View;

import com.seldevik.bitool.BIToolHelper;

/** Closes the log panel by deselecting the menu's logger item. */
public final class ClosePanelClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        DebugMenuView menu = BIToolHelper.instance.overlay;
        if (menu != null) {
            menu.setItemSelected((TabItemView) menu.itemViews.get("_logger"), false);
        }
    }
}
