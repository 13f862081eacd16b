package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The registry of measurement flags, in creation order. Flag suppliers read it first so that the
 * registry is initialized before any flag value is fetched; the other names are the same list.
 */
public final class FlagRegistry {
    public static final List<Object> flags = Collections.synchronizedList(new ArrayList<>());
    public static final List<Object> entries = flags;
    public static final List<Object> providers = flags;
    public static final List<Object> defaults = flags;
    public static final List<Object> ALL = flags;

    /** Guards loading of the flag overrides. */
    public static final Object lock = new Object();

    private FlagRegistry() {
    }
}
