/*
 * Lazily creates one Handler on the main looper using double-checked locking. The volatile read is
 * the lock-free fast path, and the class lock lets only the first caller create the handler.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder {

    public static volatile Handler instance;

    public static Handler mainHandler() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (MainHandlerHolder.class) {
                if (instance == null) {
                    instance = HandlerFactory.createHandler(Looper.getMainLooper());
                }
            }

            return instance;
        }
    }
}
