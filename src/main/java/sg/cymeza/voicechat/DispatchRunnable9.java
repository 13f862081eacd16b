/*
 * Runs one of several deferred steps chosen by the action code given at construction, and casts
 * target to the type that step needs. A target of the wrong type throws ClassCastException when
 * run, not when built. Codes 1 to 4 have their own cases; every other code, 0 and negatives
 * included, goes to the default case.
 */
package sg.cymeza.voicechat;


import kotlin.jvm.functions.Function0;

import sg.evreria.arch.disposables.RunnableDisposable;
import sg.dalvadex.live.common.base.callback.AssignPushCallBack;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;
import sg.dalvadex.live.room.components.OwnerStatusObserverProtocol;
import sg.dalvadex.live.room.components.PChatRoomBroadcastRegPushHelper;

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
            // Kind 0 was CameraX's Camera2CameraImpl open-config-and-close completion (library
            // internals nothing in the project builds); it is left out.
            case 1:
                // Runs the posted action.
                ((Function0) this.target).invoke();
                return;
            case 2:
                BlastGiftDisplayHolder blastGiftDisplayHolder = (BlastGiftDisplayHolder) this.target;
                int cardHeight = BlastGiftDisplayHolder.cardHeight;
                // The gift animation is ended only when the holder is not idle; an idle holder is
                // left untouched.
                if (!blastGiftDisplayHolder.isIdle()) {
                    blastGiftDisplayHolder.endGiftAnimation();
                }
                return;
            case 3:
                VoiceMultiItemView voiceMultiItemView = (VoiceMultiItemView) this.target;
                int defaultMode = VoiceMultiItemView.DEFAULT_MODE;
                // The overlay is attached only while the view is recording and has a shade
                // container; otherwise nothing happens.
                if (voiceMultiItemView.isRecording() && voiceMultiItemView.shadeTopContainer != null) {
                    OverlayHost.AnimatedOverlay animation = new OverlayHost.AnimatedOverlay(voiceMultiItemView.getContext());
                    animation.attachTo(voiceMultiItemView.shadeTopContainer);
                    return;
                }
                return;
            case 4:
                OwnerStatusObserverProtocol ownerStatusObserver = (OwnerStatusObserverProtocol) this.target;
                String tag = OwnerStatusObserverProtocol.logTag;
                // Registers the observer's owner status callback with the SessionManager2
                // singleton and its timing callback with the room push helper; the cast fails if
                // timingCallback is not an AssignPushCallBack.
                SessionManager2.getInstance().addCallBack(ownerStatusObserver.ownerStatusCallback);
                kotlin.Lazy broadcast = PChatRoomBroadcastRegPushHelper.pushHandler;
                PChatRoomBroadcastRegPushHelper.register((AssignPushCallBack) ownerStatusObserver.timingCallback);
                return;
            // Any action outside 0 to 4 treats target as a VoiceMediaSession and drops its media
            // engine and the stats' media reference.
            default:
                VoiceMediaSession voiceMediaSession = (VoiceMediaSession) this.target;
                String sessionTag = VoiceMediaSession.logTag;
                // Both media references are cleared, so audioStats must be non-null here or this
                // throws NullPointerException.
                voiceMediaSession.yyMedia = null;
                voiceMediaSession.audioStats.media = null;
                return;
        }
    }
}
