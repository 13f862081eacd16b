package sg.cymeza.voicechat;

import android.media.MediaPlayer;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.widget.VoiceRecordView;

public final class VoiceRecordCompletionListener implements MediaPlayer.OnCompletionListener {
   public final VoiceRecordView view;

   public VoiceRecordCompletionListener(VoiceRecordView view) {
      this.view = view;
   }

   @Override
   public final void onCompletion(MediaPlayer player) {
      VoiceRecordView view = this.view;
      view.isFirstPlay = true;
      VoiceRecordBinding binding = view.binding;
      binding.playButton.setImageResource(R.drawable.ic_voice_play);
      Function1 callback = view.onPlayStateChanged;
      if(callback != null) {
         callback.invoke(Boolean.FALSE);
      }

      TimerTicker timer = view.timer;
      if(timer != null) {
         timer.stop();
      }

      view.timer = null;
      Runnable timerRunnable = view.timerRunnable;
      if(timerRunnable != null) {
         view.handler.removeCallbacks(timerRunnable);
      }

      view.timerRunnable = null;
      ArrayList samples = binding.waveform.samples;
      binding.waveformView.update(samples);
   }
}
