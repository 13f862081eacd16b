package sg.cymeza.voicechat;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** A request body that sends the first byteCount bytes of an array. */
public final class ByteRequestBody extends RequestBody {
    private final int byteCount;
    private final MediaType contentType;
    private final byte[] content;

    public ByteRequestBody(int byteCount, MediaType contentType, byte[] content) {
        this.byteCount = byteCount;
        this.contentType = contentType;
        this.content = content;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return byteCount;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content, 0, byteCount);
    }
}
