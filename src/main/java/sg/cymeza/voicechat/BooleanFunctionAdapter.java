/*
 * Adapts a ValueMapper to Func2 by applying it to the first argument only, ignoring the second,
 * and casting the result to Boolean.
 */
package sg.cymeza.voicechat;

import rx.functions.Func2;

public final class BooleanFunctionAdapter implements Func2 {
    public final ValueMapper callable;

    public BooleanFunctionAdapter(SnifferCallback snifferCallback) {
        this.callable = snifferCallback;
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        return (Boolean) this.callable.apply(obj);
    }
}
