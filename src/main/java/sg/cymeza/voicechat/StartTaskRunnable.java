package sg.cymeza.voicechat;

import android.content.Context;

public final class StartTaskRunnable implements Runnable {
    public final int arg1;
    public final int arg2;
    public final String arg3;
    public final ChatManager owner;

    public StartTaskRunnable(ChatManager chatManager, int i, int i2, String str) {
        this.owner = chatManager;
        this.arg1 = i;
        this.arg2 = i2;
        this.arg3 = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = AppContext2.context;
        ChatManager chatManager = this.owner;
        // The chat is refreshed with 0 first. Then the delayed state task, carrying the three
        // arguments, goes through runOrPost.
        chatManager.refreshChat(0);
        ImHandlerUtils.runOrPost(new DelayedStateTask(chatManager, this.arg1, this.arg2, this.arg3));
    }
}
