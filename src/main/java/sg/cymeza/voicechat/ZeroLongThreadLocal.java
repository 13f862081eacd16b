/*
 * A ThreadLocal whose value starts as the boxed Long 0 on each thread.
 */
package sg.cymeza.voicechat;

public final class ZeroLongThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return 0L;
    }
}
