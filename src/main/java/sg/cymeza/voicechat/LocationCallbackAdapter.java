/*
 * Wraps a callback as a raw Function1: each call casts its argument to LocationInfo, passes it on,
 * and returns Unit whatever the wrapped callback returned.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.amap.module.proto.LocationInfo;

public final class LocationCallbackAdapter implements Function1 {

    public final Function1 callback;

    public LocationCallbackAdapter(Function1 function) {
        this.callback = function;
    }

    @Override
    public final Object invoke(Object o) {
        this.callback.invoke((LocationInfo) o);
        return Unit.INSTANCE;
    }
}
