/*
 * Payload with no content: zero timestamp, always valid, null type, and writeTo only flushes the
 * given stream without writing any bytes.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.OutputStream;

public final class EmptyRequestBody implements PayloadSource {
    
    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        outputStream.flush();
    }
}
