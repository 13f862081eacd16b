/*
 * Action-mode state for choosing where to copy or move files. On entry it keeps the
 * TransferParams, shows an action mode titled for the operation, hides both row controls and
 * leaves pull-to-refresh on. While in this state, tapping a directory opens it. Any menu item
 * click starts a background copy or move into the navigator's current directory. After that the
 * action mode ends, which returns the machine to FileItemHandler.
 */
package sg.dalvadex.live.debugtool.view.fileexplorer;

import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.BaseActivity;
import sg.cymeza.voicechat.CopyFilesTask;
import sg.cymeza.voicechat.FileCopyTask2;
import sg.cymeza.voicechat.FileDeleteErrorConsumer;
import sg.cymeza.voicechat.FileExplorerErrorConsumer;
import sg.cymeza.voicechat.FileListConsumer;
import sg.cymeza.voicechat.FileListConsumer2;
import sg.cymeza.voicechat.MenuActionView;
import sg.cymeza.voicechat.MenuConfig;
import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.debug.R;

public final class FileTransferMenu extends BaseFileItemHandler implements MenuItem.OnMenuItemClickListener {
    public static final class TransferParams {
        public static final int COPY = 1;
        public static final int MOVE = 2;
        public final List<File> files;
        public final int mode;

        /**
         * Only COPY and MOVE are accepted. The list is kept by reference.
         */
        public TransferParams(ArrayList<File> files, int mode) {
            if(!(mode == COPY || mode == MOVE)) {
                throw new IllegalArgumentException();
            }
            this.files = files;
            this.mode = mode;
        }
    }

    public TransferParams transferParams;
    public MenuActionView actionMode;
    
    @Override public void onItemClick(int position, View view) {
        FileListAdapter adapter = host.activity.adapter;
        ArrayList<File> files = adapter.items;
        File file = files.get(position);
        // Only directories respond to a tap, so the user can browse to a target. Other files do
        // nothing.
        if(FileType.from(file) == FileType.DIR) {
            host.activity.navigator.navigateTo(file);
        }
    }

    @Override public void onActionModeVisibilityChanged(MenuActionView view, boolean visible) {
        if(!visible) {
            if(view == actionMode) {
                enterState(FileItemHandler.class, FileItemHandler.class);
            }
        }
    }

    @Override public void onEnter(Object param) {
        super.onEnter(param);
        // The cast runs before the null check. A param of another type throws ClassCastException,
        // and a null param throws IllegalStateException.
        TransferParams params = (TransferParams)param;
        transferParams = params;
        if(params == null) {
            throw new IllegalStateException();
        }
        // The constructor allows only COPY or MOVE, so one of the branches below always sets a
        // title.
        int titleRes = 0;
        if(params.mode == TransferParams.COPY) {
            titleRes = R.string.an4;
        } else if(params.mode == TransferParams.MOVE) {
            titleRes = R.string.ani;
        }
        FileExplorerActivity host = this.host.activity;
        FileListAdapter adapter = null;
        adapter = host.adapter;
        MenuInflater menuInflater = host.getMenuInflater();
        MenuConfig config = new MenuConfig(menuInflater, R.menu.d);
        config.onMenuItemClickListener = this;
        MenuActionView actionMode = new MenuActionView();
        this.actionMode = actionMode;
        actionMode.listener = this.host;
        actionMode.menuConfig = config;
        String title = this.host.activity.getString(titleRes);
        // The title is set directly on a running action mode. Otherwise it is stored on the view.
        if(actionMode.isActionModeActive()) {
            actionMode.actionMode.setTitle(title);
        } else {
            actionMode.title = title;
        }
        // Mode 2 hides both the menu button and the checkbox, and turns adapter selection off.
        adapter.setSelectionMode(2);
        BaseActivity abc = host;
        abc.getDelegate().startSupportActionMode(actionMode);
        this.host.activity.binding.refreshLayout.setEnabled(true);
    }

    /**
     * The clicked item is not checked. Any item in this menu starts the transfer.
     */
    @Override public boolean onMenuItemClick(MenuItem item) {
        TransferParams params = this.transferParams;
        if(params.mode == TransferParams.COPY) {
            File target = host.activity.navigator.current;
            if(target != null) {
                File[] files = params.files.toArray(new File[0]);
                // Copy runs CopyFilesTask on a background executor tied to the activity. Results
                // go to FileListConsumer2 and failures to FileDeleteErrorConsumer.
                AppExecutors.getInstance().execute(host.activity, TaskType.BACKGROUND, new CopyFilesTask(files, target), new FileListConsumer2(this), new FileDeleteErrorConsumer(this));
            }
        } else if(params.mode == TransferParams.MOVE) {
            File target = host.activity.navigator.current;
            if(target != null) {
                File[] files = params.files.toArray(new File[0]);
                // Move uses FileCopyTask2, with FileListConsumer for results and
                // FileExplorerErrorConsumer for failures.
                AppExecutors.getInstance().execute(host.activity, TaskType.BACKGROUND, new FileCopyTask2(files, target), new FileListConsumer(this), new FileExplorerErrorConsumer(this));
            }
        }
        
        // The action mode ends even when there is no current directory, in which case nothing is
        // transferred.
        actionMode.finishActionMode();
        return true;
    }
}
