/*
 * Defers a play-record toggle. When run, it calls enablePlayRecord with the stored value and flag
 * on the session's media engine, and does nothing if there is no engine.
 */
package sg.cymeza.voicechat;

import com.lorlator.mobile.mediasdk.YYMedia;

public final class MediaStateRunnable implements Runnable {
   public final VoiceMediaSession owner;
   public final boolean flag;
   public final int value;


    public MediaStateRunnable(VoiceMediaSession owner, boolean flag, int value) {
       this.owner = owner;
        this.flag = flag;
        this.value = value;
    }

   @Override
   public void run() {
       // The engine is looked up when the task runs, not when it is built, so whichever engine is
       // current at that point is used.
       YYMedia media = this.owner.getMediaEngine();
       if (media != null) {
           media.enablePlayRecord(this.value, this.flag);
       }
   }
}
