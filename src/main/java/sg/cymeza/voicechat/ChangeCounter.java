package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The shared counter that ContentChangeObserver increments on every change.
 */
public final class ChangeCounter {
    /** Counts change notifications; ContentChangeObserver adds one for each. */
    public static final AtomicInteger count = new AtomicInteger();
}
