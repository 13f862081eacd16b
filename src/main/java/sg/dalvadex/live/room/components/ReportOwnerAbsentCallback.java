/*
 * Handles the reply to an owner absence report: a response is logged at info level and a timeout
 * at error level under the observer's log tag, with no retry and no change to any state.
 */
package sg.dalvadex.live.room.components;

import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.proto.PCS_ReportOwnerStatusRes;

class ReportOwnerAbsentCallback extends RequestCallback<PCS_ReportOwnerStatusRes> {
    final OwnerStatusObserverProtocol owner;

    public ReportOwnerAbsentCallback(OwnerStatusObserverProtocol owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(PCS_ReportOwnerStatusRes pcsReportOwnerStatusRes) {
        YYLog.info(OwnerStatusObserverProtocol.logTag, "reportOwnerAbsent response = " + pcsReportOwnerStatusRes);
    }

    @Override
    public void onTimeout() {
        YYLog.error(OwnerStatusObserverProtocol.logTag, "reportOwnerAbsent onTimeout() called");
    }
}
