/*
 * A Supplier that builds a new NativeBlurStrategy on every get call.
 */
package sg.cymeza.voicechat;

public final class NativeBlurStrategyProvider implements Supplier {
    @Override
    public final Object get() {
        return new NativeBlurStrategy();
    }
}
