package sg.cymeza.voicechat;

import java.io.File;

import sg.dalvadex.live.debugtool.view.fileexplorer.operation.FileOperationDialogFragment;

/**
 * One action button of FileOperationDialogFragment. Constructed as (icon drawable, title string);
 * OperationActionAdapter shows priority as the icon and requestCode as the title.
 */
public abstract class FileOperation {
    /** Icon drawable of the action. */
    public final int priority;
    /** Title string of the action. */
    public final int requestCode;

    public FileOperation(int iconRes, int titleRes) {
        this.priority = iconRes;
        this.requestCode = titleRes;
    }

    /**
     * Runs the action on the file. Returning true keeps the operation dialog open (the action
     * shows its own dialog on top of it); false lets FileOperationClickListener dismiss it.
     */
    public abstract boolean execute(File file, FileOperationDialogFragment dialog);
}
