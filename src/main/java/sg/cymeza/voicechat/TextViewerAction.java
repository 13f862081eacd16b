/*
 * Opens the chosen file in TextViewerActivity, passing the File itself as the Serializable "txt"
 * extra.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import sg.dalvadex.live.debugtool.view.fileexplorer.operation.FileOperationDialogFragment;
import sg.dalvadex.live.debugtool.view.textviewer.TextViewerActivity;

public final class TextViewerAction extends FileOperation {

    public TextViewerAction(int title, int order) {
        super(title, order);
    }

    @Override
    public final boolean execute(File file, FileOperationDialogFragment dialog) {
        final Context context = dialog.requireActivity();
        Intent intent = new Intent(context, TextViewerActivity.class);
        intent.putExtra("txt", file);
        // A Context that is not an Activity needs NEW_TASK to start an activity, so the flag is
        // added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }
}
