/*
 * When run, turns off statistics sending for the context returned by AppContext2.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ContextRefreshTask implements Runnable {
    @Override
    public final void run() {
        StatisSenderRegistry.setSendingEnabled(AppContext2.get(), false);
    }
}
