package sg.cymeza.voicechat;

import android.view.View;

import sg.dalvadex.live.imchat.timeline.TextInputArea;
import sg.dalvadex.live.imchat.timeline.TimelineActivity;

/**
 * On a click, asks the timeline screen to open the gallery, then reports the click for this chat.
 */
public final class InputAreaClickListener implements View.OnClickListener {
    public final TextInputArea inputArea;

    public InputAreaClickListener(TextInputArea textInputArea) {
        this.inputArea = textInputArea;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view2) {
        TextInputArea.InputAreaListener imageSelectListener = inputArea.listener;
        // The listener is cast to TimelineActivity, so any other InputAreaListener implementation
        // throws ClassCastException here.
        if (imageSelectListener != null) {
            ((TimelineActivity) imageSelectListener).openGallery();
        }
        // The report runs even with no listener. chatId is cast to int, which keeps only its low
        // 32 bits.
        ReportUtils.reportImInfoSimple(1, (int) inputArea.chatId);
    }
}
