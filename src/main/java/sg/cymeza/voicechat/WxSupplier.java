/*
 * Module whose get pulls a Context and two TimestampSource values from three Providers and builds
 * a new ClockPair from them.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import javax.inject.Provider;

public final class WxSupplier implements Module {

    public final Object contextProvider;
    public final Object pool;
    public final Object clockProvider;

    public WxSupplier(Object contextProvider, Object pool, Object clockProvider) {
        this.contextProvider = contextProvider;
        this.pool = pool;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        // The providers are queried on every get call, and each call returns a new ClockPair; a
        // provider that yields another type fails here with ClassCastException.
        Context context = (Context) ((Provider) contextProvider).get();
        TimestampSource bounds1 = (TimestampSource) ((Provider) pool).get();
        TimestampSource bounds2 = (TimestampSource) ((Provider) clockProvider).get();
        return new ClockPair(context, bounds1, bounds2);
    }
}
