/*
 * Callback receiving a connection state code together with an isUpInited flag.
 */
package sg.cymeza.voicechat;

public interface ConnectionStateListener2 {
    void onStateChanged(int state, boolean isUpInited);
}
