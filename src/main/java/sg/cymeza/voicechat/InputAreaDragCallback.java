package sg.cymeza.voicechat;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import sg.dalvadex.live.imchat.timeline.TextInputArea;

/** The chat input bar's drag helper callback: only the voice button may be dragged, up and down within the bar. */
public final class InputAreaDragCallback extends ViewDragHelper.Callback {
    public final TextInputArea inputArea;

    public InputAreaDragCallback(TextInputArea inputArea) {
        this.inputArea = inputArea;
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        return child == this.inputArea.voiceButton;
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        int maxTop = this.inputArea.getHeight() - child.getHeight();
        return Math.max(0, Math.min(top, maxTop));
    }
}
