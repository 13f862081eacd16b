package sg.cymeza.voicechat;

import okhttp3.MediaType;
import okio.BufferedSource;

/** The body of an HttpResponse: the network body it wraps, read once as a stream, bytes or text. */
public final class ResponseBody extends okhttp3.ResponseBody {
    private final okhttp3.ResponseBody delegate;

    public ResponseBody(okhttp3.ResponseBody delegate) {
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        return delegate.source();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
