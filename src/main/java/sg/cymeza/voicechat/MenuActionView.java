/*
 * Action mode callback that fills the mode's menu from a MenuConfig, keeps the live mode in
 * actionMode and notifies a VisibilityListener each time the mode starts or ends. A title placed
 * in the title field before the mode starts is applied once and then cleared.
 */
package sg.cymeza.voicechat;

import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.view.ActionMode;
import android.view.MenuItem;

public class MenuActionView implements ActionMode.Callback {
    public ActionMode actionMode;
    public VisibilityListener listener;
    public MenuConfig menuConfig;
    public CharSequence title;

    public interface VisibilityListener {
        void onActionModeVisibilityChanged(MenuActionView menuActionView, boolean active);
    }

    public final void finishActionMode() {
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
    }

    public final boolean isActionModeActive() {
        return this.actionMode != null;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        this.actionMode = null;
        if (this.listener != null) {
            this.listener.onActionModeVisibilityChanged(this, isActionModeActive());
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
        // Without a MenuConfig, every click is reported as unhandled.
        return this.menuConfig != null && this.menuConfig.onMenuItemClick(menuItem);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (this.menuConfig != null) {
            MenuInflater menuInflater = this.menuConfig.inflater;
            if (menuInflater != null) {
                menuInflater.inflate(this.menuConfig.menuRes, menu);
            }
        }
        // If the menu is still empty, for example because no config or inflater is set, false is
        // returned: no mode starts, actionMode is left unchanged and the listener is not called.
        if (menu.size() <= 0) {
            return false;
        }
        this.actionMode = mode;
        CharSequence charSequence = this.title;
        if (isActionModeActive()) {
            this.actionMode.setTitle(charSequence);
        } else {
            this.title = charSequence;
        }
        // Clearing the title keeps a later mode from reusing it.
        this.title = null;
        if (this.listener != null) {
            this.listener.onActionModeVisibilityChanged(this, isActionModeActive());
        }
        return true;
    }
}
