/*
 * Default browsing state of the file explorer. A tap opens directories or shows text files in
 * TextViewerActivity. A long press switches to FileSelectionMenu. The per-item menu button opens a
 * FileOperationDialogFragment for that file. When the state is re-entered after a menu closes, it
 * turns selection display off and turns pull-to-refresh back on.
 */
package sg.dalvadex.live.debugtool.view.fileexplorer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

import sg.cymeza.voicechat.FileHistoryNavigator;
import androidx.fragment.app.FragmentManager;
import sg.dalvadex.live.debugtool.view.fileexplorer.operation.FileOperationDialogFragment;
import sg.dalvadex.live.debugtool.view.textviewer.TextViewerActivity;

public final class FileItemHandler extends BaseFileItemHandler {
    @Override public void onItemClick(int position, View view) {
        FileListAdapter adapter = host.activity.adapter;
        ArrayList<File> files = adapter.items;
        File file = files.get(position);
        // FileType.from returns the first type whose filter accepts the file, so a directory is
        // always DIR before any extension check.
        FileType type = FileType.from(file);
        switch(type) {
        case DIR:
            host.activity.navigator.navigateTo(file);
            break;
        case TXT: {
            Context context = host.activity;
            Intent intent = new Intent(context, TextViewerActivity.class);
            // The File is passed as a Serializable extra under the key "txt".
            intent.putExtra("txt", file);
            if(!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            break;
        }
        default:
            throw new UnsupportedOperationException("TODO");
        }
    }

    @Override public boolean onItemLongClick(int position, View view) {
        // A choice mode of 1 starts the selection in multi-select form.
        boolean multiSelect = host.activity.choiceMode == 1;
        // The SelectionState is handed to FileSelectionMenu.onEnter, which selects the
        // long-pressed position right away.
        enterState(new FileSelectionMenu.SelectionState(multiSelect, position), FileSelectionMenu.class);
        // Returning true consumes the long press, so no tap follows it.
        return true;
    }

    @Override public boolean handleBack() {
        FileHistoryNavigator navigator = host.activity.navigator;
        Stack<File> history = navigator.history;
        if(history.size() > 0) {
            // Back goes to the top of the history stack. peek does not remove the entry here, so
            // any popping has to happen inside navigateTo.
            navigator.navigateTo(history.peek());
            return true;
        }
        return false;
    }

    @Override public void onEnter(Object extras) {
        super.onEnter(extras);
        // FileSelectionMenu and FileTransferMenu re-enter this state with the class itself as
        // extras. Only that return path resets the adapter to selection mode 0, which shows menu
        // buttons and hides checkboxes.
        if(extras == FileItemHandler.class) {
            host.activity.adapter.setSelectionMode(0);
        }
        // Selection mode turns pull-to-refresh off, so it is turned on again on every entry.
        host.activity.binding.refreshLayout.setEnabled(true);
    }
    
    @Override public void onItemMenuClick(int position, View view) {
        FileExplorerActivity host = this.host.activity;
        File file = host.adapter.items.get(position);
        FragmentManager fm = host.getSupportFragmentManager();
        // The tag includes the absolute path, so dialogs for different files get different tags.
        String fragmentTag = "FileOperationDialogFragment" + "_" + file.getAbsolutePath();
        Bundle args = new Bundle();
        args.putSerializable("file", file);
        FileOperationDialogFragment dialog = new FileOperationDialogFragment();
        dialog.setArguments(args);
        dialog.show(fm, fragmentTag);
    }
}
