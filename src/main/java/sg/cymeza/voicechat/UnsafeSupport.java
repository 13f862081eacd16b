/*
 * EventReporter subclass that passes the given Unsafe to its constructor.
 */
package sg.cymeza.voicechat;

import sun.misc.Unsafe;

public final class UnsafeSupport extends EventReporter {
    public UnsafeSupport(Unsafe unsafe) {
        super(unsafe);
    }
}
