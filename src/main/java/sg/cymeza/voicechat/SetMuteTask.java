package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

/**
 * Task that passes the flag to the session's media instance, if there is one.
 */
public final class SetMuteTask implements Runnable {
    public final VoiceMediaSession owner;
    public final boolean muted;

    public SetMuteTask(VoiceMediaSession session, boolean muted) {
        this.owner = session;
        this.muted = muted;
    }

    @Override
    public void run() {
        YYMedia media = this.owner.getMediaEngine();
        if (media != null) {
            media.setFloatWindow(this.muted);
        }
    }
}
