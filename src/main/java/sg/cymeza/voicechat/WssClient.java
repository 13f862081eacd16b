/*
 * Adapts an OkHttp WebSocket to ExternalClient. connect opens one socket with filtered headers,
 * write sends binary frames, and the inner listener turns socket events into data, connect and
 * error callbacks. The closed flag, set by close, stops later failures from being reported.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.ByteString;

import sg.cymeza.voicechat.proxy.ExternalCallback;
import sg.cymeza.voicechat.proxy.ExternalClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class WssClient extends ExternalClient {
    public final HttpClient client;
    public WebSocket webSocket;
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final String url;

    public WssClient(HttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    /**
     * Needs a prior connect, since webSocket is assigned only there; 1000 is the normal closure
     * code.
     */
    @Override
    public final void close() {
        closed.set(true);
        webSocket.close(1000, "");
    }

    @Override
    public final boolean connect(HashMap<String, String> headers, ExternalCallback callback) {
        // A second connect returns false, even after close, because webSocket is never cleared.
        if (webSocket != null) {
            return false;
        }

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                // Entries with a null key or value, or a key starting with __cfg_, are not sent as
                // headers.
                if (!entry.getKey().startsWith("__cfg_")) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    builder.addHeader(key, value);
                }
            }
        }
        okhttp3.Request request = builder.build();

        // OkHttp adds the upgrade headers, a no-op event listener and no call timeout, and pings at
        // the client's interval.
        // Assigned only after the call is enqueued.
        webSocket = client.newWebSocket(request, new WsListener(callback));
        return true;
    }

    /**
     * Returns the full length when the frame is queued and 0 when send refuses it.
     */
    @Override
    public final int write(byte[] data) {
        // send() refuses data once the socket failed or is closing, and closes it with 1001 when the
        // 16 MiB queue would overflow.
        return webSocket.send(ByteString.of(data)) ? data.length : 0;
    }

    @Override
    public final int writeBuffSize() {
        return 0;
    }

    public final class WsListener extends WebSocketListener {
        public final ExternalCallback callback;

        public WsListener(ExternalCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (closed.get()) {
                return;
            }
            // A failure without an HTTP response reports 0x199, otherwise the status plus 4000, so
            // a 403 handshake becomes 4403.
            int code = response == null ? 0x199 : response.code() + 4000;
            callback.onError(code);
            Log.e("PR-WssClientImpl", "onFailure", t);
        }

        @Override
        public final void onMessage(WebSocket webSocket, String text) {
            // Text frames are converted with the platform default charset, which is UTF-8 on
            // Android.
            callback.onData(text.getBytes());
        }

        @Override
        public final void onMessage(WebSocket webSocket, ByteString bytes) {
            callback.onData(bytes.toByteArray());
        }

        @Override
        public final void onOpen(WebSocket webSocket, Response response) {
            callback.onConnected();
        }

        /**
         * Both closing and closed report the close code plus 10000, so 1000 becomes 11000. Neither
         * checks the closed flag, so a local close can still reach onError.
         */
        @Override
        public final void onClosing(WebSocket webSocket, int code, String reason) {
            callback.onError(code + 10000);
        }

        @Override
        public final void onClosed(WebSocket webSocket, int code, String reason) {
            callback.onError(code + 10000);
        }
    }
}
