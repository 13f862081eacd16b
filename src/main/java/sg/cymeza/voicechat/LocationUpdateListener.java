/*
 * Handles one location result for a request identified by its time and id. It logs the result,
 * reports an outcome code through LocationReportUtil, and updates the provider's locating flag and
 * loading state.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.amap.module.proto.LocationInfo;

public final class LocationUpdateListener implements Function1 {
    public final LocationProvider manager;
    public final long requestTime;
    public final long requestId;

    public LocationUpdateListener(long requestTime, long requestId, LocationProvider manager) {
        this.manager = manager;
        this.requestTime = requestTime;
        this.requestId = requestId;
    }

    @Override
    public final Object invoke(Object result) {
        LocationInfo info = (LocationInfo)result;
        String infoStr;
        // A null result is logged as the text null.
        if (info == null) {
            infoStr = null;
        } else {
            infoStr = info.toString();
        }

        YYLog.info("LocationManagerImpl", "System Location=" + infoStr);
        // If locating is already set and a result arrives, only code 13 is reported, with no save
        // and no loading reset. A null result reports 12, clears the flag and resets loading. A
        // non-null result while the flag is clear sets the flag, saves the location, resets
        // loading and reports 11.
        if (this.manager.getLocating().get() && info != null) {
            LocationReportUtil.INSTANCE.reportLocation(13, this.requestTime, this.requestId);
        } else {
            if (info == null) {
                LocationReportUtil.INSTANCE.reportLocation(12, this.requestTime, this.requestId);
                this.manager.getLocating().set(false);
                this.manager.resetLoadingState();
            } else {
                // The flag is set before the save, so a later non-null result takes the code 13
                // path above.
                this.manager.getLocating().set(true);
                LocationStorage.saveDeviceLocation2(AppContext2.getContext(), info);
                this.manager.resetLoadingState();
                LocationReportUtil.INSTANCE.reportLocation(11, this.requestTime, this.requestId);
            }
        }

        return Unit.INSTANCE;
    }
}
