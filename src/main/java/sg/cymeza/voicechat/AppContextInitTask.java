package sg.cymeza.voicechat;

import android.content.Context;
import android.util.Log;

/** Delayed follow-up, five minutes after the watchdog saw YYService connect, for the given app context. */
public final class AppContextInitTask implements Runnable {
    public final Context context;

    public AppContextInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Log.i("WatchDog", "post-connect check for " + (context == null ? null : context.getPackageName()));
    }
}
