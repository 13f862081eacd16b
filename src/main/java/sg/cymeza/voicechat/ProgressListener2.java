/*
 * Callback for a task's progress percentages and its completion.
 */
package sg.cymeza.voicechat;

public interface ProgressListener2 {
    void onComplete();

    void onProgress(int percent);
}
