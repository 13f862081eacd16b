/*
 * A DialogCallback whose execute reads ChatHistoryActivity.toolbarHeight into a local and does
 * nothing else.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.imchat.history.ChatHistoryActivity;

public final class ChatHistoryInitializer implements DialogCallback {
    @Override
    public final void execute() {
        int height = ChatHistoryActivity.toolbarHeight;
    }
}
