package sg.cymeza.voicechat;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The chunked POST body of an HttpDataClient upload: it writes each chunk the sender queues, as it
 * comes, until the sender is stopped or interrupted (close()).
 */
public final class UploadRequestBody extends RequestBody {
    public final HttpDataClient.SenderThread sender;

    public UploadRequestBody(HttpDataClient.SenderThread sender) {
        this.sender = sender;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    /** Unknown: the body is streamed. */
    @Override
    public long contentLength() {
        return -1L;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        while (!sender.stopped) {
            byte[] chunk;
            try {
                chunk = sender.queue.take();
            } catch (InterruptedException e) {
                return;
            }
            if (chunk.length > 0) {
                sink.write(chunk);
                sink.flush();
            }
        }
    }
}
