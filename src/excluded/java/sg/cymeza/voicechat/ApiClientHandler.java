/*
 * Handles messages for a client on the given looper. Message 1 resumes the client if it needs
 * resuming. Message 2 reconnects it. Any other id is only logged as a warning.
 */
package sg.cymeza.voicechat;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ApiClientHandler extends MainHandler {
    public final ApiClient2 client;

    public ApiClientHandler(ApiClient2 client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                // The needsResume check and the resume run under one hold of the client's lock,
                // and finally releases the lock even if resume throws.
                client.lock.lock();
                try {
                    if (client.needsResume()) {
                        this.client.resume();
                    }
                    return;
                } finally {
                    this.client.lock.unlock();
                }
            }
            case 2: {
                ApiClient2.reconnect(this.client);
                return;
            }
            default: {
                Log.w("GoogleApiClientImpl", "Unknown message id: " + message.what);
                return;
            }
        }
    }
}
