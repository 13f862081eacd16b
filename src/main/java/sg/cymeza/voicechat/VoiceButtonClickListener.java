package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.imchat.timeline.TextInputArea;

/** A tap on the hold-to-record voice button: shows the "hold to record" tip. */
public final class VoiceButtonClickListener implements View.OnClickListener {
    public final TextInputArea inputArea;

    public VoiceButtonClickListener(TextInputArea inputArea) {
        this.inputArea = inputArea;
    }

    @Override
    public final void onClick(View view) {
        this.inputArea.showRecordTips();
    }
}
