/*
 * Base state for the file explorer's state machine. It has no-op defaults for item clicks, long
 * clicks, per-item menu clicks and action mode visibility changes. Concrete states override only
 * the events they handle and reach the activity through the shared host.
 */
package sg.dalvadex.live.debugtool.view.fileexplorer;

import android.view.View;

import sg.cymeza.voicechat.ItemListAdapter;
import sg.cymeza.voicechat.MenuActionView;
import sg.cymeza.voicechat.StateMachine;

public abstract class BaseFileItemHandler extends StateMachine.State2 
        implements ItemListAdapter.OnItemClickListener, 
                ItemListAdapter.OnItemLongClickListener, 
                FileListAdapter.OnItemMenuListener,
                MenuActionView.VisibilityListener {

    /**
     * Shared link to the explorer. Subclasses read the activity, adapter and navigator through it,
     * so it must be set before any callback runs.
     */
    public FileExplorerDelegate host;

    @Override public void onItemClick(int position, View view) {
    }

    @Override public boolean onItemLongClick(int position, View view) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override public void onItemMenuClick(int position, View view) {
    }

    @Override public void onActionModeVisibilityChanged(MenuActionView view, boolean visible) {
    }

    public boolean handleBack() {
        // False means the back press is not handled by this state.
        return false;
    }
}
