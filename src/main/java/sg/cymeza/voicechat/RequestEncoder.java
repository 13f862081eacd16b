package sg.cymeza.voicechat;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/** Gzips request bodies that are not encoded yet, when the client is allowed to compress. */
public final class RequestEncoder implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        final RequestBody body = request.body();
        if (body == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        final Buffer buffer = new Buffer();
        BufferedSink gzip = Okio.buffer(new GzipSink(buffer));
        body.writeTo(gzip);
        gzip.close();
        RequestBody gzipped = RequestBody.create(body.contentType(), buffer.readByteString());
        return chain.proceed(request.newBuilder().header("Content-Encoding", "gzip").method(request.method(), gzipped).build());
    }
}
