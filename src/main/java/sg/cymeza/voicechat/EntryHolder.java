/*
 * Static slot for one EntryRegistry.Entry, null until something assigns it.
 */
package sg.cymeza.voicechat;

public abstract class EntryHolder {
    public static EntryRegistry.Entry holder = null;
}
