/*
 * Stores the TextInputArea it is built with, as an InputAreaCallback; it declares no methods
 * itself.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.timeline.TextInputArea;

public final class TextInputAreaListener implements InputAreaCallback {
    public final TextInputArea textInputArea;

    public TextInputAreaListener(TextInputArea inputArea) {
        this.textInputArea = inputArea;
    }
}
