package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.amap.module.proto.LocationInfo;

/**
 * Any location update refreshes client info; the LocationInfo value itself is not used.
 */
public final class LocationUpdateHandler implements Function1<LocationInfo, Unit> {
    @Override
    public final Unit invoke(LocationInfo info) {
        ClientInfoHelper.updateClientInfo(false, null);
        return Unit.INSTANCE;
    }
}
