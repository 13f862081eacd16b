/*
 * Holder for a named config value and its type, plus a shared EMPTY wrapper.
 */
package sg.cymeza.voicechat;

public final class ConfigEntry {
    public static final SynchronizedWrapper EMPTY = new SynchronizedWrapper<>();
    public String name;
    public String value;
    public int type;
}
