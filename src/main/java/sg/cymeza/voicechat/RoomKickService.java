package sg.cymeza.voicechat;

import android.widget.Toast;
import sg.dalvadex.live.room.controllers.setting.SettingController;

/** Kicks a user out of a room through the room-manage request; the result can be toasted and handed on. */
public final class RoomKickService {
    private static final String TAG = "RoomKickService";

    private RoomKickService() {
    }

    /**
     * op is the room-manage operation (0 for a plain kick), block also bars the user from coming back,
     * showResultToast toasts the outcome; listener (may be null) gets it too.
     */
    public static void kickUser(long roomId, int uid, int op, boolean block, boolean showResultToast,
                                OpResultListener2 listener) {
        SettingController controller = MicControllerFactory.getSettingController();
        if (controller == null) {
            LogFacade.warn(TAG, "kickUser without setting controller, uid=" + uid);
            if (listener != null) {
                listener.onOpFailed(-1);
            }
            return;
        }
        controller.manageRoomUser(roomId, uid, op, block, new OpResultListener2() {
            @Override
            public void onOpFailed(int code) {
                LogFacade.warn(TAG, "kickUser failed uid=" + uid + ", code=" + code);
                if (showResultToast) {
                    ToastUtils.showToastByResId(R.string.room_kick_failed, Toast.LENGTH_SHORT);
                }
                if (listener != null) {
                    listener.onOpFailed(code);
                }
            }

            @Override
            public void onOpSuccess() {
                LogFacade.info(TAG, "kickUser done uid=" + uid);
                if (showResultToast) {
                    ToastUtils.showToastByResId(R.string.room_kick_success, Toast.LENGTH_SHORT);
                }
                if (listener != null) {
                    listener.onOpSuccess();
                }
            }
        });
    }
}
