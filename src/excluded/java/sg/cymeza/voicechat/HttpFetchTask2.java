/*
 * Runnable that opens the request's URL through the connector, hands the response stream to the
 * callback, and reports any IOException to the callback's onFailure. The stream and connection are
 * closed in finally after onStream returns, so the callback must finish reading before it returns.
 * If open returns null, neither callback method is called.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpFetchTask2 implements Runnable {
    public final FetchRequest request;
    public final FetchStrategy.StreamCallback callback;
    public final HttpConnector connector;

    public HttpFetchTask2(HttpConnector connector, FetchRequest request,
                   StreamFetchStrategy.Callback callback) {
        this.connector = connector;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        InputStream stream = null;
        HttpURLConnection connection = null;
        try {
            connection = connector.open(request.url(), 5);
            if (connection != null) {
                stream = connection.getInputStream();
                // The second argument is -1 in every call, whatever the response holds.
                callback.onStream(stream, -1);
            }
        } catch (IOException ex) {
            callback.onFailure(ex);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
