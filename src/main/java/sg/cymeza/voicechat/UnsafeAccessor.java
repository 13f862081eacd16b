/*
 * Passes a sun.misc.Unsafe instance straight to the EventReporter constructor and adds nothing
 * else.
 */
package sg.cymeza.voicechat;

import sun.misc.Unsafe;

public final class UnsafeAccessor extends EventReporter {
    public UnsafeAccessor(Unsafe unsafe) {
        super(unsafe);
    }
}
