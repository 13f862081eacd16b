package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared holder of an {@link Instances} reference.
 */
public final class ReferenceSingleton {

    /**
     * Holds null until something sets it, so readers must handle null.
     */
    public final AtomicReference<Instances> reference
            = new AtomicReference<Instances>();

    public static final ReferenceSingleton INSTANCE = new ReferenceSingleton();
}
