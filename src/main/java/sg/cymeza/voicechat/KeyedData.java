package sg.cymeza.voicechat;

/**
 * Interface for an entry that exposes key and data bytes and decides from a timestamp whether it
 * needs clean-up.
 */
public interface KeyedData {
    byte[] getData();

    byte[] getKey();

    boolean needCleanUp(long timestamp);
}
