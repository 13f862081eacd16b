/*
 * Forwards keyboard show and hide events from an InputDetectFrame to a TextInputArea. It posts an
 * InputAreaToggleTask to the area's main handler, so the area reacts later on that handler's
 * thread.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.timeline.TextInputArea;
import sg.dalvadex.live.widget.InputDetectFrame;

public final class KeyboardVisibilityListener implements InputDetectFrame.KeyboardListener {
    public final TextInputArea inputArea;

    public KeyboardVisibilityListener(TextInputArea inputArea) {
        this.inputArea = inputArea;
    }

    @Override
    public final void onKeyboardStateChanged(boolean visible) {
        TextInputArea textInputArea = this.inputArea;
        textInputArea.mainHandler.post(new InputAreaToggleTask(textInputArea, visible));
    }
}
