/*
 * Applies an on/off state to a TextInputArea. Shortcut suppression is set to the opposite of
 * newState. When the state is on, the shortcut message view is offered; when it is off, the
 * shortcut message state is logged.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.timeline.TextInputArea;

/**
 * 输入区域开关状态同步任务
 */
public final class InputAreaToggleTask implements Runnable {
    public final boolean newState;
    public final TextInputArea inputArea;

    public InputAreaToggleTask(TextInputArea inputArea, boolean newState) {
        this.inputArea = inputArea;
        this.newState = newState;
    }

    @Override
    public final void run() {
        this.inputArea.setSuppressShortcut(!this.newState);
        if (this.newState) {
            this.inputArea.tryShowShortcutMessageView();
        } else {
            this.inputArea.logShortcutMessageState();
        }
    }
}
