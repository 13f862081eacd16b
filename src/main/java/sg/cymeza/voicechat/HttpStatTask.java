package sg.cymeza.voicechat;

import android.app.Application;
import android.content.IntentFilter;

/** Starts the HTTP stats' network watch: registers the connectivity receiver with the application. */
public final class HttpStatTask implements Runnable {
    public final NetworkChangeReceiver2 receiver;
    public final Application application;

    public HttpStatTask(NetworkChangeReceiver2 receiver, Application application) {
        this.receiver = receiver;
        this.application = application;
    }

    @Override
    public void run() {
        try {
            application.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Exception e) {
            CoroutineSupport.logErrorWithStack("BH-HttpStatManager", "register network receiver fail", e);
        }
    }
}
