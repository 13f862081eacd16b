/*
 * Receives the model's answer to FreeModePresenter.updateSeat. It clears the seat's pendingMicOps
 * mark and passes the result to the optional caller callback. On success it redraws that seat with
 * onMediaStateChanged, as refreshSeatStates does for a false state.
 */
package sg.dalvadex.live.room.freemode.presenter;

import sg.cymeza.voicechat.IndexedOpCallback;

public final class MicOffCallback implements IndexedOpCallback {

    public final FreeModePresenter presenter;
    public final IndexedOpCallback callback;
    public final int index;

    public MicOffCallback(FreeModePresenter presenter, IndexedOpCallback callback, int index) {
        this.presenter = presenter;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onOpSuccess(int micNum) {
        presenter.pendingMicOps.delete(micNum);
        if (callback != null) {
            callback.onOpSuccess(micNum);
        }
        if (presenter.view == null) {
            return;
        }
        presenter.view.onMediaStateChanged(micNum);
    }

    @Override
    public void onOpFailed(int error) {
        // A failure carries only an error code, so the stored index identifies the seat to
        // release.
        presenter.pendingMicOps.delete(index);
        if (callback != null) {
            callback.onOpFailed(error);
        }
    }
}
