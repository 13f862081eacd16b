package sg.cymeza.voicechat;

import android.content.Context;

/**
 * Turns off statistics sending using the application context.
 */
public final class ContextRefreshTask implements Runnable {
    @Override
    public final void run() {
        Context appContext = AppContext2.get();
        StatisSenderRegistry.setSendingEnabled(appContext, false);
    }
}
