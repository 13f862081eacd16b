package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Implementations of this interface can be asked to write themselves to an output stream.
 */
public interface StreamWritable {
    /**
     * Any failure while writing reaches the caller as IOException.
     */
    void writeTo(OutputStream out) throws IOException;
}
