/*
 * Action that toggles a voice record view: while the record icon is selected it stops recording,
 * and otherwise it calls playPausePlayer.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.widget.VoiceRecordView;

public final class RecordViewToggler implements Function0 {
    public final VoiceRecordView view;

    public RecordViewToggler(VoiceRecordView view) {
        super();
        this.view = view;
    }

    @Override
    public final Object invoke() {
        VoiceRecordView recordView = this.view;
        if (recordView.binding.ivVoiceRecord.isSelected()) {
            recordView.stopRecording();
        } else {
            recordView.playPausePlayer();
        }
        return Unit.INSTANCE;
    }
}
