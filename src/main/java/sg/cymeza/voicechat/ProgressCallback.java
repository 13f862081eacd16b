/*
 * Listener interface for start, pause, stop and progress updates of a running task.
 */
package sg.cymeza.voicechat;

public interface ProgressCallback {
    void onStop();

    void onPause();

    void onStart();

    void onProgress(int progress);
}
