/*
 * Runnable that holds a VoiceRecordView and calls its updateRecordWaveform when run, so the
 * refresh can be posted for later execution.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.widget.VoiceRecordView;

public final class VoiceRecordRefreshTask implements Runnable {
    public final VoiceRecordView view;

    public VoiceRecordRefreshTask(VoiceRecordView voiceRecordView) {
        this.view = voiceRecordView;
    }

    @Override
    public final void run() {
        int defaultValue = VoiceRecordView.DEFAULT_VALUE;
        this.view.updateRecordWaveform();
    }
}
