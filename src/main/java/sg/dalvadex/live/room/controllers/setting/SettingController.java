/*
 * Builds and sends room-setting requests through SessionManager2: forbidding a user, querying
 * admins, querying a user, managing a user and updating the room location switch. Each method
 * fills one request object and passes it to sendRequestDefault with a callback. That callback
 * later reports the reply or timeout to the caller's listener through a task posted with
 * ThreadUtils2. The class declares no instance fields, and its lifecycle overrides do nothing.
 */
package sg.dalvadex.live.room.controllers.setting;

import android.content.Context;

import java.util.Objects;

import sg.cymeza.voicechat.ForbidRoomResultRunnable;
import sg.cymeza.voicechat.IIntResultListener;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.OpResultListener2;
import sg.cymeza.voicechat.RoomSession;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.TraceLog;
import sg.cymeza.voicechat.AdminInfoListener;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.component.common.LocationSwitchCallback;
import sg.dalvadex.live.room.RoomConfig;
import sg.dalvadex.live.room.controllers.BaseLiveController;
import sg.dalvadex.live.room.proto.PCS_ForbidWeihuiRoomReq;
import sg.dalvadex.live.room.proto.PCS_ForbidWeihuiRoomRes;
import sg.dalvadex.live.room.proto.PCS_NotifyRoomLocSwitch;
import sg.dalvadex.live.room.proto.PCS_QueryAdminInfo;
import sg.dalvadex.live.room.proto.PCS_QueryUserReq;
import sg.dalvadex.live.room.proto.PCS_RoomManageReq;

public final class SettingController extends BaseLiveController {
    public static final int DEFAULT_CODE = 0;

    public SettingController(BaseLiveController.ControllerDeps deps) {
        super(deps);
        Objects.requireNonNull(deps);
    }

    @Override
    public final void onRoomReset() {
    }

    @Override
    public final void start(Context context, long roomId) {
    }

    /**
     * gid and uid name the target, and type picks the forbid kind (1 to 5). The operator is the
     * current user taken from RoomSession.
     */
    public final void forbidRoomUser(long gid, int uid, int type, OpResultListener2 listener) {
        LogFacade.verbose("SettingController", "forbidRoomUser:" + gid + "," + uid + "," + type);
        PCS_ForbidWeihuiRoomReq req = new PCS_ForbidWeihuiRoomReq();
        req.gid = gid;
        req.uid = uid;
        try {
            req.operatorUid = RoomSession.getRoomInfo().getUserId();
        } catch (Exception e) {
            return;
        }
        // Forbid types 1..5 map to the op bits 1, 2, 4, 8 and 16.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            // Any type outside 1..5, e.g. 0, is refused before sending: it is
                            // logged and reported straight to the listener as onOpFailed(1), not
                            // posted.
                            LogFacade.error("SettingController", "forbidRoomUser unknown type:" + type);
                            listener.onOpFailed(1);
                            return;
                        }
                        req.op = 16;
                    } else {
                        req.op = 8;
                    }
                } else {
                    req.op = 4;
                }
            } else {
                req.op = 2;
            }
        } else {
            req.op = 1;
        }
        SessionManager2.getInstance().sendRequestDefault(req, new RequestCallback<PCS_ForbidWeihuiRoomRes>() {
            @Override
            public void onResponse(PCS_ForbidWeihuiRoomRes res) {
                LogFacade.verbose("SettingController", "handleForbidRoomUserRes:" + (int) res.res);
                if (listener != null) {
                    // ForbidRoomResultRunnable receives this controller, the reply and the
                    // listener, and it does the result handling on the posted task.
                    ThreadUtils2.post(new ForbidRoomResultRunnable(SettingController.this, res, listener));
                }
            }

            @Override
            public void onTimeout() {
                if (listener != null) {
                    ThreadUtils2.post(new Runnable() {
                        @Override
                        public void run() {
                            // A timeout is reported as failure code 13, as in the other setting
                            // callbacks.
                            listener.onOpFailed(13);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends an admin-info query for roomId. The reply or timeout reaches adminInfoListener through
     * QueryAdminCallback.
     */
    public final void queryAdminInfo(long roomId, AdminInfoListener adminInfoListener) {
        PCS_QueryAdminInfo info = new PCS_QueryAdminInfo();
        info.appId = RoomConfig.pingIntervalSec;
        info.roomId = roomId;
        info.seqId = SessionManager2.getInstance().getStatus();
        SessionManager2.getInstance().sendRequestDefault(info, new QueryAdminCallback(this, adminInfoListener));
    }

    /**
     * Sends a user query with the given uid and op for roomId. QueryUserCallback forwards the
     * outcome to resultListener.
     */
    public final void queryUser(long roomId, int uid, int op, IIntResultListener resultListener) {
        PCS_QueryUserReq req = new PCS_QueryUserReq();
        req.uid = uid;
        req.roomId = roomId;
        req.op = op;
        SessionManager2.getInstance().sendRequestDefault(req, new QueryUserCallback(this, resultListener));
    }

    public final void manageRoomUser(long roomId, int uid, int op, boolean block, OpResultListener2 listener) {
        PCS_RoomManageReq req = new PCS_RoomManageReq();
        req.uid = uid;
        req.roomId = roomId;
        req.op = op;
        // The boolean is sent as a byte: true becomes 1 and false becomes 0.
        req.isBlock = block ? (byte) 1 : 0;
        TraceLog.info("SettingController", "roomManager req:" + req);
        // RoomManageCallback logs the reply and reports 200 as success. Any other code, or a
        // timeout (13), is reported as failure.
        SessionManager2.getInstance().sendRequestDefault(req, new RoomManageCallback(this, listener));
    }

    /**
     * Sends a location-switch update with op 1 on behalf of the current user.
     */
    public final void updateRoomLocationSwitch(LocationSwitchCallback locationSwitchCallback) {
        PCS_NotifyRoomLocSwitch req = new PCS_NotifyRoomLocSwitch();
        req.op = 1;
        try {
            req.fromUid = RoomSession.getRoomInfo().getUserId();
        } catch (Exception e) {
            return;
        }
        LogFacade.info("SettingController", "updateRoomLocationSwitch, req=" + req.toString());
        // The LocationSwitchCallback becomes the callback's listener and receives the reply's
        // resCode, or 13 on timeout.
        SessionManager2.getInstance().sendRequestDefault(req, new RoomLocSwitchUpdateCallback(this, locationSwitchCallback));
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void onLiveStateChanged(boolean enabled, boolean fromUser) {
    }
}
