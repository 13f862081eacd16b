/*
 * Abstract base pairing a string key with a long timestamp.
 */
package sg.cymeza.voicechat;

public abstract class KeyedTimestamp {
    public String key;
    public long timestamp;
}
