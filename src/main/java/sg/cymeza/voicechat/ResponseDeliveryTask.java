/*
 * Captures one HTTP outcome (url, status, error, body and headers) and replays it to a
 * ResponseCallback on whatever thread runs the task.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class ResponseDeliveryTask implements Runnable {
    public final byte[] body;
    public final ResponseCallback callback;
    public final Throwable error;
    public final Map<String, List<String>> headers;
    public final int statusCode;
    public final String url;

    public ResponseDeliveryTask(String url, ResponseCallback callback, int statusCode, IOException error, byte[] body, Map headers) {
        // The callback is checked before anything is stored. Error, body and headers are not
        // checked and are passed on exactly as given, null included.
        Preconditions.checkNotNull(callback);
        this.callback = callback;
        this.statusCode = statusCode;
        this.error = error;
        this.body = body;
        this.url = url;
        this.headers = headers;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onResponse(this.url, this.statusCode, this.error, this.body, this.headers);
    }
}
