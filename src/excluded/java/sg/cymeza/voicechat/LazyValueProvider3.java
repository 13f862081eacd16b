/*
 * Function0 whose invoke builds a new value each call, chosen by the type fixed at construction.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.tech.pkplay.PkUserTraceReporter;

public final class LazyValueProvider3 implements Function0 {
    public final int type;

    public LazyValueProvider3(int type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Type 0 yields a fresh, empty ConcurrentHashMap.
                return new ConcurrentHashMap();
            default:
                // Every nonzero type lands here, so only 0 versus anything else matters.
                return PkUserTraceReporter.create();
        }
    }
}
