/*
 * Timer tick for VoiceRecordView: advances the player view's window, then re-posts the view's
 * timerRunnable after playTickIntervalMs.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.widget.VoiceRecordView;

public final class RecordViewTask implements Runnable {
    public final VoiceRecordView recordView;

    public RecordViewTask(VoiceRecordView voiceRecordView) {
        this.recordView = voiceRecordView;
    }

    @Override
    public final void run() {
        VoiceRecordView voiceRecordView = this.recordView;
        voiceRecordView.binding.playerView.advanceWindow();
        Runnable timerRunnable = voiceRecordView.timerRunnable;
        // A null timerRunnable ends the repetition.
        if (timerRunnable != null) {
            voiceRecordView.handler.postDelayed(timerRunnable, voiceRecordView.playTickIntervalMs);
        }
    }
}
