package sg.cymeza.voicechat;

/**
 * Turns stored bytes back into a KeyedData entry.
 */
public interface BoundedTypeHolder<T extends KeyedData> {
    T fromBytes(byte[] bytes);
}
