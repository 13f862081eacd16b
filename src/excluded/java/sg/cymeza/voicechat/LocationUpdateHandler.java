package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.amap.module.proto.LocationInfo;

/**
 * Any location update refreshes client info; the LocationInfo value itself is not used. Input that
 * is not a LocationInfo fails the cast.
 */
public final class LocationUpdateHandler implements
        Function1 {
    @Override
    public final Object invoke(Object obj) {
        LocationInfo info = (LocationInfo) obj;
        ClientInfoHelper.updateClientInfo(false, null);
        return Unit.INSTANCE;
    }
}
