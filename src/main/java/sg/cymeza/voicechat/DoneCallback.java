/*
 * Single-method callback interface, invoked with no arguments when work completes.
 */
package sg.cymeza.voicechat;

public interface DoneCallback {
    void onDone();
}
