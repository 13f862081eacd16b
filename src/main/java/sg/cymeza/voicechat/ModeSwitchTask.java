/*
 * Runnable that sends a config event to the session's status listener when its token matches the
 * current sid or, if the token is non-zero, a PK sid. Mode 922 sends event 15, mode 923 sends
 * event 16, and any other mode does nothing.
 */
package sg.cymeza.voicechat;

public final class ModeSwitchTask implements Runnable {
    public final int mode;
    public final int token;
    public final VoiceMediaSession owner;
    public final int extra;

    public ModeSwitchTask(int mode, int token, int extra, VoiceMediaSession owner) {
        this.mode = mode;
        this.token = token;
        this.owner = owner;
        this.extra = extra;
    }

    public final void run() {
        int mode = this.mode;
        int token = this.token;
        VoiceMediaSession sdk = this.owner;
        int extra = this.extra;
        if (mode != 922) {
            if (mode == 923) {
                RoomState state = sdk.sdkState;
                // A token of 0 can only match through currentSid, never through isPkSid.
                if (state.currentSid.get() == token || (token != 0 && state.isPkSid(token))) {
                    sdk.statusListener.onConfigEvent(extra, token, 16);
                    return;
                }
                return;
            }
            return;
        }
        RoomState state = sdk.sdkState;
        if (state.currentSid.get() == token || (token != 0 && state.isPkSid(token))) {
            sdk.statusListener.onConfigEvent(extra, token, 15);
        }
    }
}
