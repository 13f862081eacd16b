/*
 * Process-wide client that queues outgoing requests on a binding connection and returns each
 * request's task. A single instance is created lazily, with a one-thread scheduled executor and
 * the application context. send keeps adding to the current connection until that connection
 * refuses a request, then replaces it with a fresh one. Message ids come from a synchronized
 * counter that starts at 1.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient {
    public static MessengerIpcClient instance;
    public final Context appContext;
    public final ScheduledExecutorService executor;
    public BindingConnection currentQueue = new BindingConnection(this);
    public int messageId = 1;

    public MessengerIpcClient(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.executor = scheduledExecutorService;
        this.appContext = context.getApplicationContext();
    }

    public static synchronized MessengerIpcClient getInstance(Context context) {
        MessengerIpcClient messengerIpcClient;
        synchronized (MessengerIpcClient.class) {
            if (instance == null) {
                // The executor is wrapped as unconfigurable so that holders cannot reconfigure the
                // pool. Only the first caller's context is used; contexts passed on later calls
                // are ignored.
                instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory4("MessengerIpcClient"))));
            }
            messengerIpcClient = instance;
        }
        return messengerIpcClient;
    }

    public final synchronized PendingTask send(BaseResponse baseResponse) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            String valueOf = String.valueOf(baseResponse);
            StringBuilder sb = new StringBuilder(valueOf.length() + 9);
            sb.append("Queueing ");
            sb.append(valueOf);
            Log.d("MessengerIpcClient", sb.toString());
        }
        // A false result from enqueue means the current connection no longer accepts requests; the
        // request then goes to a new connection, which becomes current for later sends.
        if (!this.currentQueue.enqueue(baseResponse)) {
            BindingConnection bindingConnection = new BindingConnection(this);
            this.currentQueue = bindingConnection;
            bindingConnection.enqueue(baseResponse);
        }
        return baseResponse.completionSource.task;
    }

    /**
     * Returns 1, 2, 3 on successive calls; past Integer.MAX_VALUE the int wraps to negative
     * values.
     */
    public final synchronized int nextMessageId() {
        int i;
        i = this.messageId;
        this.messageId = i + 1;
        return i;
    }
}
