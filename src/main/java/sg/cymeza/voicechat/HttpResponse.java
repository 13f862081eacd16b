package sg.cymeza.voicechat;

import okhttp3.Headers;

import java.io.Closeable;

import okhttp3.Protocol;

/** An HTTP response: status, headers and body, with the request that produced it. */
public final class HttpResponse implements Closeable {
    public final HttpRequest request;
    public final Protocol protocol;
    public final int code;
    /** The same status code, under the name the web-cache code reads. */
    public final int statusCode;
    public final String message;
    public final Headers headers;
    public final ResponseBody body;

    public HttpResponse(int code, String message, Headers headers, ResponseBody body, HttpRequest request) {
        this(request, Protocol.HTTP_1_1, code, message, headers, body);
    }

    private HttpResponse(HttpRequest request, Protocol protocol, int code, String message, Headers headers,
            ResponseBody body) {
        this.request = request;
        this.protocol = protocol;
        this.code = code;
        this.statusCode = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }

    /** True for a 2xx status. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /** The last value of the named header, or null. */
    public String header(String name) {
        return headers == null ? null : headers.get(name);
    }

    @Override
    public void close() {
        if (body != null) {
            body.close();
        }
    }

    @Override
    public String toString() {
        return "Response{protocol=" + protocol + ", code=" + code + ", message=" + message + ", request=" + request + "}";
    }

    /** Fills a response field by field. */
    public static final class Builder {
        public HttpRequest request;
        public Protocol protocol;
        public int code = -1;
        public String message;
        public Headers headers;
        public ResponseBody body;

        public HttpResponse build() {
            if (request == null) {
                throw new IllegalStateException("request == null");
            }
            if (protocol == null) {
                throw new IllegalStateException("protocol == null");
            }
            if (code < 0) {
                throw new IllegalStateException("code < 0: " + code);
            }
            if (message == null) {
                throw new IllegalStateException("message == null");
            }
            return new HttpResponse(request, protocol, code, message, headers, body);
        }
    }
}
