/*
 * Sets the current seat index of a mic seat view: 1 when enabled, 2 when not. Nothing changes if
 * the activity reference is missing, cleared, finishing or destroyed, if there is no multi layout,
 * or if no seat view matches.
 */
package sg.cymeza.voicechat;

import java.lang.ref.Reference;

import sg.dalvadex.live.LiveVideoBaseActivity;
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;

public final class MicSeatUpdateTask implements Runnable {

    public final SwitchPresenter presenter;

    public final boolean enabled;

    public MicSeatUpdateTask(SwitchPresenter switchPresenter, boolean enabled) {
        this.presenter = switchPresenter;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SwitchPresenter this$0 = this.presenter;
        boolean enabled = this.enabled;
        Reference activityRef = this$0.activityRef;
        if (activityRef == null || activityRef.get() == null || ((LiveVideoBaseActivity) activityRef.get()).isFinishingOrDestroyed()) {
            return;
        }
        MultiFrameLayout multiUserVideoView = this$0.getMultiLayout();
        if (multiUserVideoView == null) {
            return;
        }
        // The seat view id is derived from the showMicSeat value of the seat provider's info.
        VoiceRoomController voiceRoomController = multiUserVideoView.getSeatView(MultiFrameLayout.getSeatViewId(this$0.seatProvider.info().showMicSeat));
        if (voiceRoomController == null) {
            return;
        }
        voiceRoomController.setCurrentSeatIndex(enabled ? 1 : 2);
    }
}
