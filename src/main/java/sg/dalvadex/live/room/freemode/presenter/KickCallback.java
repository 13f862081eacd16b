/*
 * Receives the model's answer to FreeModePresenter.sendMessage. Both outcomes clear
 * requestingSeatAction and post the result to the caller through ThreadUtils2.
 */
package sg.dalvadex.live.room.freemode.presenter;

import sg.cymeza.voicechat.RunnableDispatcher;

import sg.cymeza.voicechat.OpFailedNotifier;
import sg.cymeza.voicechat.OperationCallback;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.dalvadex.live.room.freemode.view.FreeModeComponent.AutoInviteOpCallback;

public final class KickCallback implements OperationCallback {

    public final FreeModePresenter presenter;
    public final OperationCallback callback;

    public KickCallback(FreeModePresenter presenter, AutoInviteOpCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onOpFailed(int error) {
        presenter.requestingSeatAction = false;
        ThreadUtils2.post(new OpFailedNotifier(callback, error));
    }

    @Override
    public void onOpSuccess() {
        presenter.requestingSeatAction = false;
        ThreadUtils2.post(new RunnableDispatcher(callback, 3));
        // The caller has already been notified, so a missing view skips only the redraw and the
        // dialog setup.
        if (presenter.view == null) {
            return;
        }
        presenter.view.onMediaStarted();
        presenter.view.onMediaReconnecting();
        // Shows the free-mode dialog only if it has not been shown yet, since initFreeMode checks
        // the presenter's initialized flag.
        presenter.initFreeMode();
    }
}
