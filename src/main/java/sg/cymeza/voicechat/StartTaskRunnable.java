/*
 * Refreshes the owner ChatManager's chat with argument 0 and then hands a DelayedStateTask built
 * from the three stored arguments to ImHandlerUtils.runOrPost, so the refresh always comes first.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class StartTaskRunnable implements Runnable {
    public final int arg1;
    public final int arg2;
    public final String arg3;
    public final ChatManager owner;

    public StartTaskRunnable(ChatManager chatManager, int arg1, int arg2, String arg3) {
        this.owner = chatManager;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = AppContext2.context;
        ChatManager chatManager = this.owner;
        chatManager.refreshChat(0);
        ImHandlerUtils.runOrPost(new DelayedStateTask(chatManager, this.arg1, this.arg2, this.arg3));
    }
}
