package sg.cymeza.voicechat;

/**
 * Holds the type of EntryHolder.holder; nothing calls a member of it.
 */
public final class EntryRegistry {
    public static final class Entry {
    }
}
