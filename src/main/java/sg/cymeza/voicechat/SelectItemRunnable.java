package sg.cymeza.voicechat;

import com.seldevik.bitool.BIToolHelper;
import com.seldevik.bitool.DismissCallback;

/**
 * The delayed half of DebugMenuView.selectSubMenuItem: runs the selected item's tool, deselects it
 * again when the tool did not open, and lets the menu take selections again.
 */
public final class SelectItemRunnable implements Runnable {
    public final DebugMenuView menu;
    public final TabItemView item;
    public final DismissCallback dismissCallback;

    public SelectItemRunnable(DebugMenuView menu, TabItemView item, DismissCallback dismissCallback) {
        this.menu = menu;
        this.item = item;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public final void run() {
        DebugMenuView.createTarget();
        if (!item.performWithResult()) {
            item.setSelected(false);
            BIToolHelper.instance.setActivity(null);
        }
        menu.pendingSelection = false;
        if (dismissCallback != null) {
            dismissCallback.helper.setActivity(null);
        }
    }
}
