package sg.cymeza.voicechat;

import androidx.camera.camera2.internal.Camera2CameraImpl;

import kotlin.jvm.functions.Function0;

import sg.evreria.arch.disposables.RunnableDisposable;
import sg.dalvadex.live.common.base.callback.AssignPushCallBack;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;
import sg.dalvadex.live.room.components.OwnerStatusObserverProtocol;
import sg.dalvadex.live.room.components.PChatRoomBroadcastRegPushHelper;

/**
 * One runnable type covers several deferred actions. The action selects the case, and target must
 * have the matching type or the cast throws.
 */
public final class DispatchRunnable9 implements Runnable {

    public final int action;
    public final Object target;

    public DispatchRunnable9(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                Camera2CameraImpl camera2 = (Camera2CameraImpl) this.target;
                camera2.I = false;
                camera2.H = false;
                camera2.p("OpenCameraConfigAndClose is done, state: " + camera2.v, null);
                int ordinal = camera2.v.ordinal();
                // These checks depend on the declaration order of the state enum. Ordinals 1 and 4
                // reach q(), 6 handles the error code, and any other state only logs.
                if (ordinal != 1 && ordinal != 4) {
                    if (ordinal != 6) {
                        camera2.p("OpenCameraConfigAndClose finished while in state: " + camera2.v, null);
                        return;
                    } else {
                        int error = camera2.i;
                        if (error != 0) {
                            camera2.p("OpenCameraConfigAndClose in error: ".concat(Camera2CameraImpl.r(error)), null);
                            camera2.d_2.y();
                        } else {
                            camera2.L(false);
                        }
                        return;
                    }
                }
                // checkState requires camera2.q to be empty before q() is called.
                Preconditions2.checkState(null, camera2.q.isEmpty());
                camera2.q();
                return;
            case 1:
                RunnableDisposable.runAction((Function0) this.target);
                return;
            case 2:
                BlastGiftDisplayHolder blastGiftDisplayHolder = (BlastGiftDisplayHolder) this.target;
                int cardHeight = BlastGiftDisplayHolder.cardHeight;
                // The gift animation is ended only if one is running. An idle holder is left
                // alone.
                if (!blastGiftDisplayHolder.isIdle()) {
                    blastGiftDisplayHolder.endGiftAnimation();
                }
                return;
            case 3:
                VoiceMultiItemView voiceMultiItemView = (VoiceMultiItemView) this.target;
                int defaultMode = VoiceMultiItemView.DEFAULT_MODE;
                // The overlay is attached only when micState is 1 and the shade container exists.
                if (voiceMultiItemView.micState == 1 && voiceMultiItemView.shadeTopContainer != null) {
                    OverlayHost.AnimatedOverlay animation = new OverlayHost.AnimatedOverlay(voiceMultiItemView.getContext());
                    animation.attach(voiceMultiItemView.shadeTopContainer);
                    return;
                }
                return;
            case 4:
                OwnerStatusObserverProtocol ownerStatusObserver = (OwnerStatusObserverProtocol) this.target;
                String tag = OwnerStatusObserverProtocol.logTag;
                // Registers the observer's two callbacks: one with the session manager, one with
                // the broadcast push helper.
                SessionManager2 sessionManager = SessionManager2.getInstance();
                sessionManager.addCallBack(ownerStatusObserver.ownerStatusCallback);
                kotlin.Lazy broadcast = PChatRoomBroadcastRegPushHelper.pushHandler;
                PChatRoomBroadcastRegPushHelper.register((AssignPushCallBack) ownerStatusObserver.timingCallback);
                return;
            // Any action outside 0 to 4 treats target as a VoiceMediaSession and drops its pending
            // task and stats listener.
            default:
                VoiceMediaSession voiceMediaSession = (VoiceMediaSession) this.target;
                String sessionTag = VoiceMediaSession.logTag;
                voiceMediaSession.pendingTask = null;
                voiceMediaSession.audioStats.listener = null;
                return;
        }
    }
}
