/*
 * Module that hands back the Context given at construction, cast unchecked to T, on every get().
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ContextSupplier<T> implements Module<T> {
    public final T context;

    public ContextSupplier(Context context) {
        this.context = (T) context;
    }

    @Override
    public final T get() {
        return context;
    }
}
