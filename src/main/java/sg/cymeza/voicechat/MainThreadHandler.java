/*
 * Builds a Handler on the main looper whose callback takes only messages with what 0, entering the
 * shared lock while it checks the payload. waitForLock enters and leaves the same lock, so a
 * caller blocks until any running callback has left it.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainThreadHandler {
    public final Object lock = new Object();

    public MainThreadHandler() {
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                // Other message codes return false, leaving them to the handler's normal handling.
                if (msg.what != 0) {
                    return false;
                }
                MainThreadHandler handler = MainThreadHandler.this;
                MessagePayload payload = (MessagePayload) msg.obj;
                synchronized (handler.lock) {
                    // A what 0 message must carry a MessagePayload; a null obj throws
                    // NullPointerException inside the lock.
                    if (payload == null) {
                        throw new NullPointerException("getClass");
                    }
                    return true;
                }
            }
        });
    }

    public static MainThreadHandler instance;

    public final void waitForLock() {
        synchronized (this.lock) {
        }
    }

    public static final class MessagePayload {
    }
}
