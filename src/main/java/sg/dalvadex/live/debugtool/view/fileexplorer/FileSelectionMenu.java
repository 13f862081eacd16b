/*
 * Action-mode state for picking files. On entry it starts a SelectionMenuPresenter over the
 * adapter, switches rows to checkbox display, selects the long-pressed position and turns off
 * pull-to-refresh. Menu items can search, select all, invert, or act on the collected selection.
 * Copy and move switch to FileTransferMenu. Select broadcasts the chosen paths and finishes the
 * activity with them as the result. Delete asks for confirmation. When its own action mode is
 * hidden, the machine returns to FileItemHandler.
 */
package sg.dalvadex.live.debugtool.view.fileexplorer;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import sg.cymeza.voicechat.BaseActivity;
import sg.cymeza.voicechat.BroadcastUtils;
import sg.cymeza.voicechat.DeleteFilesListener;
import sg.cymeza.voicechat.FileHistoryNavigator;
import sg.cymeza.voicechat.MenuActionView;
import sg.cymeza.voicechat.MenuConfig;
import sg.cymeza.voicechat.SelectionAdapter;
import sg.cymeza.voicechat.SelectionMenuPresenter;
import sg.cymeza.voicechat.debug.R;

public final class FileSelectionMenu extends BaseFileItemHandler implements MenuItem.OnMenuItemClickListener {

    /**
     * Built by FileItemHandler on a long press and read in onEnter.
     */
    public static final class SelectionState {
        public final boolean multiSelect;
        public final int position;
        
        public SelectionState(boolean multiSelect, int position) {
            this.multiSelect = multiSelect;
            this.position = position;
        }
    }

    /**
     * The presenter for the current entry, replaced each time the state is entered.
     */
    public SelectionMenuPresenter actionMode;

    @Override public void onItemClick(int position, View view) {
        // Only the subtitle is refreshed here. When the last selection is cleared, the action mode
        // ends, which leads back to browsing through onActionModeVisibilityChanged.
        actionMode.updateSubtitle();
        if (host.activity.adapter.getSelectedCount() == 0) {
            actionMode.finishActionMode();
        }
    }

    @Override public boolean onItemLongClick(int position, View view) {
        actionMode.updateSubtitle();
        if (host.activity.adapter.getSelectedCount() == 0) {
            actionMode.finishActionMode();
        }
        return true;
    }
    
    @Override public void onActionModeVisibilityChanged(MenuActionView view, boolean visible) {
        if(!visible) {
            // Only the hiding of this state's own action mode causes the switch, so a hide event
            // from an older view is ignored.
            if(view == actionMode) {
                // Passing the class as extras tells FileItemHandler.onEnter to reset the adapter's
                // selection mode.
                enterState(FileItemHandler.class, FileItemHandler.class);
            }
        }
    }

    @Override public void onEnter(Object param) {
        super.onEnter(param);
        FileExplorerActivity host = this.host.activity;
        FileListAdapter adapter = host.adapter;
        MenuInflater menuInflater = host.getMenuInflater();
        MenuConfig config = new MenuConfig(menuInflater, R.menu.e);
        config.onMenuItemClickListener = this;
        SelectionMenuPresenter actionMode = new SelectionMenuPresenter();
        actionMode.adapter = adapter;
        this.actionMode = actionMode;
        actionMode.listener = this.host;
        actionMode.menuConfig = config;
        // Mode 1 hides the menu buttons and shows checkboxes, and it sets select mode 2. A
        // multi-select entry below then changes this to select mode 1.
        adapter.setSelectionMode(1);
        BaseActivity abc = host;
        abc.getDelegate().startSupportActionMode(actionMode);
        
        if(param instanceof SelectionState) {
            SelectionState params = (SelectionState)param;
            if(params.multiSelect) {
                adapter.setSelectMode(1);
            }
            // The long-pressed row starts out selected, so the subtitle shows one item right away.
            adapter.setSelected(params.position, true);
            this.actionMode.updateSubtitle();
        }
        // Pull-to-refresh stays off while selecting.
        host.binding.refreshLayout.setEnabled(false);
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        FileExplorerActivity host = this.host.activity;
        switch(item.getItemId()) {
        case R.id.action_search:
            host.showSearchDialog();

            return true;
        // Select all and invert run only while the action mode is active. They return before the
        // file collection below, so they never end the action mode.
        case R.id.action_selectAll: {
            SelectionMenuPresenter am = this.actionMode;
            if(am.isActionModeActive()) {
                SelectionAdapter selection = am.adapter;
                int size = selection.items.size();
                for(int i = 0; i < size; ++i) {
                    selection.setSelected(i, true);
                }
                am.updateSubtitle();
            }
            return true;
        }
        case R.id.action_selectInvert: {
            SelectionMenuPresenter am = this.actionMode;
            if(am.isActionModeActive()) {
                SelectionAdapter selection = am.adapter;
                int size = selection.items.size();
                for(int i = 0; i < size; ++i) {
                    // Each position is flipped. For example, with positions 0 and 2 selected out
                    // of 3, only position 1 ends up selected.
                    selection.setSelected(i, !selection.isSelected(i));
                }
                am.updateSubtitle();
            }
            return true;
        }
        // Every other item falls through to the actions below, which need the selected files.
        default:
        }

        SparseBooleanArray selectedItems = null;
        FileListAdapter adapter = host.adapter;
        int selectMode = adapter.selectMode;
        // select mode 1 keeps a single position, select mode 2 a set of positions
        if(selectMode == 1) {
            selectedItems = new SparseBooleanArray();
            int pos = adapter.singleSelectedPosition;
            if(pos != -1) {
                selectedItems.put(pos, true);
            }
        } 
        else if(selectMode == 2) {
            SparseBooleanArray buf = adapter.selectedItems;
            // The set is cloned, so later changes to the adapter's selection do not alter what
            // this action works on.
            selectedItems = (buf != null) ? buf.clone() : null;
        }
        
        int count = (selectedItems != null) ? selectedItems.size() : 0;
        // With nothing selected, the action mode ends and the click is reported as unhandled.
        if(count == 0) {
            this.actionMode.finishActionMode();
            return false;
        }

        SparseBooleanArray r = new SparseBooleanArray(count);
        for(int i = 0; i < count; ++i) {
            int key = selectedItems.keyAt(i);
            r.put(key, selectedItems.get(key));
        }

        ArrayList<File> files = new ArrayList<>(r.size());
        ArrayList<File> list = adapter.items;
        for(int i = 0; i < list.size(); ++i) {
            // Entries stored as false are skipped. Files are gathered in list order, so selected
            // positions 3 and 0 give items 0 and then 3.
            if(r.get(i)) {
                files.add(list.get(i));
            }
        }

        switch(item.getItemId()) {
        case R.id.action_copy:
            // Copy and move hand the files to FileTransferMenu, where the user then picks the
            // target directory.
            enterState(new FileTransferMenu.TransferParams(files, FileTransferMenu.TransferParams.COPY), FileTransferMenu.class);
            break;
        case R.id.action_move:
            enterState(new FileTransferMenu.TransferParams(files, FileTransferMenu.TransferParams.MOVE), FileTransferMenu.class);
            break;
        // This acts only when the navigator has a listener and a current directory. The listener
        // is cast to FileExplorerActivity.
        case R.id.action_select: {
            FileHistoryNavigator<File> navigator = host.navigator;
            FileHistoryNavigator.NavigationListener l = navigator.listener;
            if(l != null) {
                File file = navigator.current;
                if(file != null) {
                    Activity activity = (FileExplorerActivity)l;
                    Intent intent = new Intent("sg.cymeza.voicechat.ACTION_DEBUG_FILE_EXPLORE");
                    ArrayList<String> pathList = new ArrayList<>();
                    for(File f : files) {
                        pathList.add(f.getAbsolutePath());
                    }
                    intent.putStringArrayListExtra("selected_result", pathList);
                    // The same path list is both broadcast and returned as the activity result
                    // under "selected_result" before the activity finishes.
                    BroadcastUtils.send(intent);
                    activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", pathList));
                    activity.finish();
                }
            }
            break;
        }
        case R.id.action_delete:
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(host);
            builder.setMessage(R.string.amz);
            builder.setPositiveButton(R.string.amy, new DeleteFilesListener(this, files));
            builder.show();
            // This returns before the action mode is finished, so the menu stays up while the
            // confirmation dialog is open.
            return true;
        default:
            throw new IllegalArgumentException();
        }
        // Reached only after copy, move or select, and it ends this state's action mode.
        this.actionMode.finishActionMode();
        return true;
    }
}
