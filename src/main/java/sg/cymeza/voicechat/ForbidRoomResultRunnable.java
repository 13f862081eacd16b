/*
 * Passes a forbid-room response to a listener when run. A result code of 0 calls onOpSuccess. Any
 * other short code, such as 3, goes to onOpFailed unchanged.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.setting.SettingController;
import sg.dalvadex.live.room.proto.PCS_ForbidWeihuiRoomRes;

public final class ForbidRoomResultRunnable implements Runnable {
    public final OpResultListener2 callback;
    public final PCS_ForbidWeihuiRoomRes response;

    public ForbidRoomResultRunnable(SettingController settingController, PCS_ForbidWeihuiRoomRes response, OpResultListener2 callback) {
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final void run() {
        short res = this.response.res;
        if (res == 0) {
            this.callback.onOpSuccess();
        } else {
            this.callback.onOpFailed(res);
        }
    }
}
