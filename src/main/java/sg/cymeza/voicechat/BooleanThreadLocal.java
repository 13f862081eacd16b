/*
 * Per-thread flag that starts as false on each thread until set.
 */
package sg.cymeza.voicechat;

public final class BooleanThreadLocal extends ThreadLocal<Boolean> {
    @Override // java.lang.ThreadLocal
    public final Boolean initialValue() {
        return Boolean.FALSE;
    }
}
