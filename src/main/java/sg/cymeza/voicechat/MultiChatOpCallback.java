/*
 * Operation listener for MultiChatManager: failures are ignored, and success posts a follow-up
 * task to the manager's main handler.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.component.multichat.MultiChatManager;

public final class MultiChatOpCallback implements OpResultListener2 {
    public final MultiChatManager manager;

    public MultiChatOpCallback(MultiChatManager multiChatManager) {
        this.manager = multiChatManager;
    }

    @Override
    public final void onOpFailed(int i) {
    }

    @Override
    public final void onOpSuccess() {
        MultiChatManager multiChatManager = this.manager;
        // The work is queued on the manager's handler, not run inline on the reporting thread.
        multiChatManager.mainHandler.post(new TaskRunnable6(multiChatManager, 5));
    }
}
