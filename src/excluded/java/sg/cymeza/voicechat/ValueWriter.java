package sg.cymeza.voicechat;

import java.io.IOException;

/**
 * Each write returns a ValueWriter, so calls can be chained.
 */
public interface ValueWriter {
    ValueWriter writeInt(EncodedField field, int i) throws IOException;

    ValueWriter writeLong(EncodedField field, long j) throws IOException;

    ValueWriter writeObject(EncodedField field, Object obj) throws IOException;
}
