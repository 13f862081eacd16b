/*
 * Writable body that hands its wrapped body and the output stream to a BodyWriter, which does the
 * writing. The writer must be non-null. The body may be null and is passed through as is.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class WritingBody implements StreamWritable {

    public final StreamWritable body;
    public final BodyWriter writer;

    public WritingBody(StreamWritable body, BodyWriter writer) {
        this.body = body;
        this.writer = Objects.requireNonNull(writer);
    }

    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        this.writer.write(this.body, outputStream);
    }
}
