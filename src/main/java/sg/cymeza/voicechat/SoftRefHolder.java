/*
 * Holds three soft references, current, previous and spare, which the collector may clear.
 */
package sg.cymeza.voicechat;

import java.lang.ref.SoftReference;

public final class SoftRefHolder<T> {
    public SoftReference<T> current;
    public SoftReference<T> previous;
    public SoftReference<T> spare;
}
