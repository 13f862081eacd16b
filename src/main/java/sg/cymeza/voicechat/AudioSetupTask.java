/*
 * Applies an optional path to the owner's media engine for one session, then reports a state code.
 * Nothing happens while the media object is null, and an empty or null path skips only
 * setOperator.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import com.lorlator.mobile.mediasdk.YYMedia;

public final class AudioSetupTask implements Runnable {
    public final String path;
    public final VoiceMediaSession owner;
    public final int sessionId;
    public final int stateCode;

    public AudioSetupTask(int sessionId, int stateCode, String path, VoiceMediaSession owner) {
        this.owner = owner;
        this.path = path;
        this.sessionId = sessionId;
        this.stateCode = stateCode;
    }

    @Override
    public final void run() {
        AudioEngineImpl audioEngineImpl = owner;
        if (audioEngineImpl.yyMedia != null) {
            if (!TextUtils.isEmpty(path)) {
                YYMedia media = audioEngineImpl.yyMedia;
                if (media != null) {
                    media.setOperator(sessionId, path);
                }
            }
            // The state is reported with the fixed second argument 5, whether or not a path was
            // applied.
            audioEngineImpl.notifyState(stateCode, 5);
        }
    }
}
