/*
 * Receives the reply to a room location-switch update and reports its result code to a
 * StatusCallback3 listener through ThreadUtils2.post. A reply passes its resCode to
 * onStateChanged, and a timeout first writes an error log entry and then passes 13. A null
 * listener skips the posting, but the timeout is still logged.
 */
package sg.dalvadex.live.room.controllers.setting;

import android.os.RemoteException;

import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.StatusCallback3;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.room.proto.PCS_NotifyRoomLocSwitchRes;

class RoomLocSwitchUpdateCallback extends RequestCallback<PCS_NotifyRoomLocSwitchRes> {
    final StatusCallback3 listener;
    final SettingController controller;

    public RoomLocSwitchUpdateCallback(SettingController controller, StatusCallback3 listener) {
        super();
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onResponse(final PCS_NotifyRoomLocSwitchRes response) {
        if (listener != null) {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The constant-false throw lets the try body declare the checked
                        // RemoteException, which Java requires before a catch of it compiles. It
                        // never runs.
                        if (false) {
                            throw (RemoteException) null;
                        }
                        listener.onStateChanged(response.resCode);
                    } catch (RemoteException e) {}
                }
            });
        }
    }

    @Override
    public void onTimeout() {
        LogFacade.error("SettingController", "updateRoomLocationSwitch timeout");
        if (listener != null) {
            ThreadUtils2.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        listener.onStateChanged(13);
                    } catch (RemoteException e) {}
                }
            });
        }
    }
}
