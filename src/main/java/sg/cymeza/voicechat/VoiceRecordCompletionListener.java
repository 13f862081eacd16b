/*
 * MediaPlayer completion listener that tells the held VoiceRecordView playback has finished,
 * without checking which player completed.
 */
package sg.cymeza.voicechat;

import android.media.MediaPlayer;

import sg.dalvadex.live.widget.VoiceRecordView;

public final class VoiceRecordCompletionListener implements MediaPlayer.OnCompletionListener {
   public final VoiceRecordView view;

   public VoiceRecordCompletionListener(VoiceRecordView view) {
      this.view = view;
   }

   @Override
   public final void onCompletion(MediaPlayer player) {
      this.view.onPlaybackComplete();
   }
}
