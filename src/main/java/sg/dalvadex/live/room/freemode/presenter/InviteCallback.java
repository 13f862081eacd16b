/*
 * Receives the model's answer to FreeModePresenter.sendCommand. Both outcomes release the
 * presenter's requestingSeatAction guard and then forward the result to the caller through
 * ThreadUtils2. A success also sends onMediaReady then onMediaStopped to the view when one is
 * present.
 */
package sg.dalvadex.live.room.freemode.presenter;

import sg.cymeza.voicechat.OpFailedNotifier;
import sg.cymeza.voicechat.OperationCallback;
import sg.cymeza.voicechat.RunnableDispatcher;
import sg.cymeza.voicechat.ThreadUtils2;
import sg.dalvadex.live.room.freemode.view.FreeModeComponent.ComponentOpCallback;

public final class InviteCallback implements OperationCallback {

    public final FreeModePresenter presenter;
    public final OperationCallback callback;

    public InviteCallback(FreeModePresenter presenter, ComponentOpCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onOpFailed(int error) {
        // Cleared before the result is posted, so a new sendMessage or sendCommand is accepted at
        // once.
        presenter.requestingSeatAction = false;
        ThreadUtils2.post(new OpFailedNotifier(callback, error));
    }

    @Override
    public void onOpSuccess() {
        presenter.requestingSeatAction = false;
        ThreadUtils2.post(new RunnableDispatcher(callback, 3));
        if (presenter.view == null) {
            return;
        }
        presenter.view.onMediaReady();
        presenter.view.onMediaStopped();
    }
}
