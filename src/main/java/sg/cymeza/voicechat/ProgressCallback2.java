/*
 * Listener interface for a task's progress updates, its completion and its cancellation.
 */
package sg.cymeza.voicechat;

public interface ProgressCallback2 {
    void onProgress(int progress);

    void onComplete();

    void onCancel();
}
