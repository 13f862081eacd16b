/*
 * Streams a file as an OkHttp request body with a given media type.
 */
package sg.cymeza.voicechat;

import java.io.File;

public final class FileImageSource extends okhttp3.RequestBody {

    public final okhttp3.MediaType contentType;

    public final File file;

    public FileImageSource(okhttp3.MediaType contentType, File file) {
        this.contentType = contentType;
        this.file = file;
    }

    @Override
    public final long contentLength() {
        // The length is read from the file at call time, so the file must not change between
        // contentLength and writeTo for the sent size to match.
        return this.file.length();
    }

    @Override
    public final okhttp3.MediaType contentType() {
        return this.contentType;
    }

    @Override
    public final void writeTo(okio.BufferedSink byteSink) throws java.io.IOException {
        okio.Source source = null;
        try {
            // The source is closed in finally, so a failed write still releases the file.
            source = okio.Okio.source(this.file);
            byteSink.writeAll(source);
        } finally {
            okhttp3.internal.Util.closeQuietly(source);
        }
    }
}
