/*
 * Callback extending BaseCallbacks that receives two booleans on mic link changes.
 */
package sg.cymeza.voicechat;

public interface MicLinkListener extends BaseCallbacks {
    void onMicLinkStateChanged(boolean linked, boolean active);
}
