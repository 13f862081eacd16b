package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Handler;

/** Runs on the main thread and from there posts the task to its own handler. */
public final class ProviderPostRunnable implements Runnable {
    public final Context context;
    public final Handler handler;
    public final Runnable task;

    public ProviderPostRunnable(Context context, Handler handler, Runnable task) {
        this.context = context;
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void run() {
        this.handler.post(this.task);
    }
}
