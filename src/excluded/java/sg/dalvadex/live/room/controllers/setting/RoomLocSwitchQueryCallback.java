/*
 * Request callback built with a setting controller, a location-switch listener and an owner id. On
 * timeout it writes an error log entry tagged SettingController and reports nothing to the
 * listener.
 */
package sg.dalvadex.live.room.controllers.setting;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.RoomLocSwitchListener;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.proto.PCS_GetRoomLocSwitchRes;

class RoomLocSwitchQueryCallback extends RequestCallback<PCS_GetRoomLocSwitchRes> {
    final int ownerId;
    final SettingController controller;
    /**
     * Unlike the other two fields, this one is not final, so it can be replaced after
     * construction.
     */
    RoomLocSwitchListener listener;

    public RoomLocSwitchQueryCallback(SettingController controller, RoomLocSwitchListener listener, int ownerId) {
        super();
        this.controller = controller;
        this.listener = listener;
        this.ownerId = ownerId;
    }

    @Override
    public void onResponse(PCS_GetRoomLocSwitchRes response) {
    }

    @Override
    public void onTimeout() {
        LogFacade.error("SettingController", "queryRoomOwnerLocationSwitch timeout");
    }
}
