/*
 * Deferred sound-effect call. When run, it reads the owner's current YYMedia and plays the effect
 * with arg1, arg3, arg2 in that order. It does nothing if the media is null at that moment.
 */
package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

public final class MediaCallTask implements Runnable {
    public final int arg1;
    public final int arg3;
    public final String arg2;
    public final VoiceMediaSession owner; // 用于访问外部类字段

    public MediaCallTask(int arg1, int arg3, String arg2, VoiceMediaSession owner) {
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public void run() {
        YYMedia media = owner.yyMedia;
        if (media != null) {
            media.playSoundEffect(this.arg1, this.arg3, this.arg2);
        }

    }
}
