/*
 * Receives the reply to a room-management request and forwards the outcome to an OpResultListener2
 * as a posted task: RoomManageResponseTask for a reply, RoomManageTimeoutTask for a timeout. Both
 * the reply and the timeout are traced before the null-listener check, so they are logged even
 * when no listener was given.
 */
package sg.dalvadex.live.room.controllers.setting;

import sg.cymeza.voicechat.OpResultListener2;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.TraceLog;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.proto.PCS_RoomManageRes;

class RoomManageCallback extends RequestCallback<PCS_RoomManageRes> {
    final OpResultListener2 listener;
    final SettingController controller;

    public RoomManageCallback(SettingController controller, OpResultListener2 listener) {
        super();
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onResponse(PCS_RoomManageRes response) {
        TraceLog.info("SettingController", "roomManager res:" + response);
        if (listener == null) {
            return;
        }
        ThreadUtils2.post(new RoomManageResponseTask(this, response));
    }

    @Override
    public void onTimeout() {
        TraceLog.error("SettingController", "roomManager onTimeout");
        if (listener == null) {
            return;
        }
        ThreadUtils2.post(new RoomManageTimeoutTask(this));
    }

}
