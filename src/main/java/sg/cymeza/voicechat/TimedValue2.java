/*
 * Mutable pair of a long timestamp and a name, with no behaviour of its own.
 */
package sg.cymeza.voicechat;

public final class TimedValue2 {
    public long timestamp;
    public String name;
}
