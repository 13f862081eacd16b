/*
 * Receives the model's answer to FreeModePresenter.setMute. Both outcomes clear requestingMute so
 * another mute call is accepted. The result is then posted to the caller through ThreadUtils2, as
 * a ViewUpdateRunnable on success and an OpFailedNotifier on failure.
 */
package sg.dalvadex.live.room.freemode.presenter;

import sg.cymeza.voicechat.OpFailedNotifier;
import sg.cymeza.voicechat.OperationCallback;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.cymeza.voicechat.ViewUpdateRunnable;
import sg.dalvadex.live.room.freemode.view.FreeModeComponent.ForwardingOpCallback;

public final class MuteCallback implements OperationCallback {

    public final FreeModePresenter presenter;
    public final OperationCallback callback;

    public MuteCallback(FreeModePresenter presenter, ForwardingOpCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onOpFailed(int error) {
        // Cleared first, so the guard is already released when the caller sees the result.
        presenter.requestingMute = false;
        ThreadUtils2.post(new OpFailedNotifier(callback, error));
    }

    @Override
    public void onOpSuccess() {
        presenter.requestingMute = false;
        ThreadUtils2.post(new ViewUpdateRunnable(callback, 1));
    }
}
