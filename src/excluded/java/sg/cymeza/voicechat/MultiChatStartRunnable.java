/*
 * Runnable that, when run, asks the held MultiChatManager to trigger joining the mic if joining
 * was intended; it keeps no other state.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.multichat.MultiChatManager;

public final class MultiChatStartRunnable implements Runnable {
    public final MultiChatManager multiChatManager;

    public MultiChatStartRunnable(MultiChatManager multiChatManager) {
        this.multiChatManager = multiChatManager;
    }

    @Override
    public void run() {
        multiChatManager.triggerJoinMicIfIntended();
    }
}
