package sg.cymeza.voicechat;

import java.io.Closeable;

/**
 * A compiled SQL program whose arguments are bound by 1-based index before it runs.
 */
public interface SqlProgram extends Closeable {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    @Override
    void close();
}
