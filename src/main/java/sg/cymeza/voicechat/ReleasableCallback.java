/*
 * Callback with a single release() hook for freeing whatever the implementation holds.
 */
package sg.cymeza.voicechat;

public interface ReleasableCallback {
    void release();
}
