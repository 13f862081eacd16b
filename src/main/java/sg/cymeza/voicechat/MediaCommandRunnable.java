/*
 * Runnable that calls stopPlaySoundEffect on the session's YYMedia with the stored command. It
 * does nothing when yyMedia is null at run time.
 */
package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

public final class MediaCommandRunnable implements Runnable {
    public final int command;
    public final VoiceMediaSession target;

    public MediaCommandRunnable(VoiceMediaSession session, int command) {
        this.target = session;
        this.command = command;
    }

    @Override
    public final void run() {
        YYMedia media = this.target.yyMedia;
        if (media != null) {
            media.stopPlaySoundEffect(this.command);
        }
    }
}
