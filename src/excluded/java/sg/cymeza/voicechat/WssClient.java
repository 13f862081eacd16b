package sg.cymeza.voicechat;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.ByteString;

import sg.cymeza.voicechat.proxy.ExternalCallback;
import sg.cymeza.voicechat.proxy.ExternalClient;
import okhttp3.Call;

/**
 * WebSocket transport for ExternalClient. Binary writes are queued on the connection and flushed
 * by its writer task.
 */
public final class WssClient extends ExternalClient {
    public final HttpClient client;
    public WsConnection webSocket;
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final String url;

    public WssClient(HttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public final void close() {
        // Set before closing, so failures caused by the close are not reported to the callback.
        closed.set(true);
        // Close code 1000 is a normal closure.
        webSocket.close(1000, "");
    }

    @Override
    public final boolean connect(HashMap<String, String> headers, ExternalCallback callback) {
        // Only one connection per instance. A second call returns false.
        if (webSocket != null) {
            return false;
        }

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                // Headers prefixed "__cfg_" carry settings and are never sent. Null keys and
                // values are skipped too.
                if (!entry.getKey().startsWith("__cfg_")) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    builder.headers.add(key, value);
                }
            }
        }
        okhttp3.Request request = builder.build();

        WsListener listener = new WsListener(callback);
        HttpClient c = this.client;
        c.getClass();
        // Generates the Sec-WebSocket-Key used in the upgrade request below.
        WsConnection connection = new WsConnection(request, listener, new Random(), c.pingInterval);

        // Derives a client that shares the original's settings, with a no-op event listener and
        // its own ping interval.
        HttpClient.Builder clientBuilder = new HttpClient.Builder(c);
        clientBuilder.eventListenerFactory = new EventListenerNoop();
        clientBuilder.pingInterval(WsConnection.PING_INTERVAL_MS);
        HttpClient newClient = new HttpClient(clientBuilder);

        okhttp3.Request.Builder upgradeBuilder = connection.request.newBuilder();
        upgradeBuilder.headers.add("Upgrade", "websocket");
        upgradeBuilder.headers.add("Connection", "Upgrade");
        upgradeBuilder.headers.add("Sec-WebSocket-Key", connection.key);
        // Version 13 is the version required by RFC 6455.
        upgradeBuilder.headers.add("Sec-WebSocket-Version", "13");
        okhttp3.Request upgradeRequest = upgradeBuilder.build();

        PlatformHolder.INSTANCE.getClass();
        Call call = Call.create(newClient, upgradeRequest, true);
        connection.call = call;
        // A zero timeout disables the overall call timeout, so a long-lived socket is not cut off.
        call.timeout.timeoutNanos = 0L;
        call.enqueue(new ConnectCallback(connection, upgradeRequest));

        // Assigned only after the call is enqueued.
        webSocket = connection;
        return true;
    }

    @Override
    public final int write(byte[] data) {
        int length = data.length;
        WsConnection connection = webSocket;
        ByteString bytes = ByteString.of(data);

        if (bytes == null) {
            connection.getClass();
            throw new NullPointerException("bytes == null");
        }

        synchronized (connection) {
            if (!connection.failed && !connection.closeRequested) {
                long newSize = connection.queueSize + (long) bytes.size();
                // The queue is capped at 16 MiB. Going over closes the socket with 1001 instead of
                // buffering more.
                if (newSize > 16777216L) {
                    connection.close(1001, null);
                    return 0;
                }

                connection.queueSize += bytes.size();
                connection.queue.add(new WsConnection.OutgoingMessage(bytes));
                ScheduledThreadPoolExecutor executor = connection.executor;
                if (executor != null) {
                    // The executor is null until the socket opens. Queued data then waits for it.
                    executor.execute(connection.writerTask);
                }
                return length;
            }
        }

        return 0;
    }

    @Override
    public final int writeBuffSize() {
        return 0;
    }

    public final class WsListener extends BaseInfoProvider {
        public final ExternalCallback callback;

        public WsListener(ExternalCallback callback) {
            this.callback = callback;
        }

        /**
         * Failures after close() are not reported.
         */
        @Override
        public final void onFailure(Throwable t, HttpResponse2 response) {
            if (closed.get()) {
                return;
            }
            // An HTTP status is shifted by 4000, so 404 becomes 4404.
            int code = response == null ? 0x199 : response.code + 4000;
            callback.onError(code);
            Log.e("PR-WssClientImpl", "onFailure", t);
        }

        @Override
        public final void onMessage(String text) {
            callback.onData(text.getBytes());
        }

        @Override
        public final void onMessage(ByteString bytes) {
            callback.onData(bytes.toByteArray());
        }

        @Override
        public final void onOpen() {
            callback.onConnected();
        }

        @Override
        public final void onClosing(int code) {
            // Close codes are shifted by 10000, so 1000 arrives as 11000, keeping them apart from
            // failure codes.
            callback.onError(code + 10000);
        }

        @Override
        public final void onClosed(int code) {
            callback.onError(code + 10000);
        }
    }
}
