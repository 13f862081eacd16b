/*
 * Methods for sending an okhttp request's headers and body over one stream and reading back the
 * response headers and body. Cancel stops the exchange.
 */
package sg.cymeza.voicechat;

import java.net.ProtocolException;

import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.StreamResetException;

public interface HttpStreamCodec {
    void cancel();

    void sendHeaders(okhttp3.Request request) throws ConnectionShutdownException;

    DataSink openSink(okhttp3.Request request, long contentLength);

    void flushRequest();

    void finishRequest();

    DataSource openBody(okhttp3.Response response);

    /**
     * The flag passes whether a continue response is expected. Protocol and stream reset failures
     * surface as the declared exceptions.
     */
    okhttp3.Response.Builder readHeaders(boolean expectContinue) throws ProtocolException, StreamResetException;
}
