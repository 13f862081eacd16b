/*
 * Base callback for operations started from FileOperationDialogFragment. Subclasses must implement
 * onOperate, and onFinished does nothing unless it is overridden.
 */
package sg.cymeza.voicechat;

import java.io.File;
import java.util.ArrayList;

import sg.dalvadex.live.debugtool.view.fileexplorer.operation.FileOperationDialogFragment;

public abstract class FileOperationListener {
    public void onFinished(FileOperationDialogFragment ffp, ArrayList arrayList, File iFileDataCollection) {
    }

    public abstract void onOperate(FileOperationDialogFragment ffp, ArrayList arrayList, File iFileDataCollection);
}
