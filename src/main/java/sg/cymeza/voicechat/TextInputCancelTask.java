/*
 * Puts a TextInputArea back into voice mode, aborts its drag helper and turns recording off, in
 * that order.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.timeline.TextInputArea;

public final class TextInputCancelTask implements Runnable {
    public final TextInputArea inputArea;
    
    public TextInputCancelTask(TextInputArea inputArea) {
        this.inputArea = inputArea;
    }
    
    @Override
    public final void run() {
        this.inputArea.setVoiceMode(true);
        this.inputArea.dragHelper.abort();
        this.inputArea.recordEnabled = false;
    }
}
