/*
 * Extends BaseCallbacks with a single notification that the mute flag changed.
 */
package sg.cymeza.voicechat;

public interface MuteCallback extends BaseCallbacks {
    void onMuteChanged(boolean muted);
}
