/*
 * Runnable that performs one of several unrelated actions on target, chosen by kind: cancel a
 * future, fail a completer with a snapshot error, report a failed room push, deliver the cached
 * backpack response, send a one-time start-show request, or stop a stat. The caller must pair each
 * kind with a target of the type that branch casts to.
 */
package sg.cymeza.voicechat;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import sg.dalvadex.live.component.sessionmgr.roomListener.AudienceRoomListenerComponent;
import sg.dalvadex.live.protocol.payment.PCS_QryUserBackpackRes;
import sg.dalvadex.live.room.RoomConfig;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.mic.StartShowBroadcastCallback;
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.mic.PCS_StartShowReq;
import sg.dalvadex.live.room.stat.BaseLiveStat;
import sg.dalvadex.live.room.stat.OwnerStatTracker;

public final class DispatchRunnable28 implements Runnable {
    /**
     * Kinds 0, 1, 4, 5 and 6 have their own branches; every other value reaches default, which
     * calls onStop on a BaseLiveStat.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable28(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ListenableFuture) this.target).cancel(true);
                return;
            case 1:
                ((CallbackToFutureAdapter.Completer) this.target).setException(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                return;
            // Kinds 2 and 3 were CameraX encoder and AppsFlyer internals that the project never
            // builds; they are gone.
            case 4:
                ((AudienceRoomListenerComponent) this.target).handleRoomFailedForPush();
                return;
            case 5:
                PackageListCallback observer = (PackageListCallback) this.target;
                // With a null observer the cached backpack response is not delivered.
                if (observer != null) {
                    observer.onBackpackLoaded(UserPackageCache.backpackResponse);
                }
                return;
            case 6:
                MicPushTask mc = (MicPushTask) this.target;
                // The sent flag is set before the request is built, so each MicPushTask sends at
                // most once, and only while isMyRoom2 holds.
                if (!mc.sent && RoomUtilKt.isMyRoom2()) {
                    mc.sent = true;
                    PCS_StartShowReq req = new PCS_StartShowReq();
                    req.type = 1;
                    req.appId = RoomConfig.pingIntervalSec;
                    req.uid = RoomUtilKt.getOwnerUid();
                    req.location = OwnerStatTracker.getInstance(OwnerStatTracker.handlerClass).stat.location;
                    // A null location or topic is sent as an empty string.
                    if (req.location == null) {
                        req.location = "";
                    }
                    req.topic = OwnerStatTracker.getInstance(OwnerStatTracker.handlerClass).stat.topic;
                    if (req.topic == null) {
                        req.topic = "";
                    }
                    req.extra = RoomHelper.getController(BaseController.class).getTag();
                    YYLog.info(MicPushTask.tag, "startShowBroadcast() called with: req = [" + req + "]");
                    // Reply handling is left to StartShowBroadcastCallback; sent stays true
                    // whatever the outcome.
                    SessionManager2.getInstance().sendRequestDefault(req, new StartShowBroadcastCallback());
                }
                return;
            default:
                ((BaseLiveStat) this.target).onStop();
                return;
        }
    }
}
