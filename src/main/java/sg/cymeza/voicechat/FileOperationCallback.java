/*
 * An interface whose three methods each receive a File, for start, completion and cancellation.
 */
package sg.cymeza.voicechat;

import java.io.File;

/**
 * File operation callback interface.
 */
public interface FileOperationCallback {

    void onStart(File file);

    void onComplete(File file);

    void onCancel(File file);
}
