package sg.cymeza.voicechat;

/** Lookups that resolve a string key to an int. */
public final class Lookup {
    private Lookup() {
    }

    /** Resolves a key, for example a permission name, to an int result. */
    public interface StringResolver {
        int lookup(String key);
    }
}
