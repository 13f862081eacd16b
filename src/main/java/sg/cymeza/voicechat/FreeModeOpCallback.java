/*
 * Adapts an OperationCallback to a mic-seat callback. Success is forwarded with the stored opId
 * attached, failure forwards only the reason, and a null listener turns both into no-ops.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.freemode.presenter.FreeModePresenter;

public final class FreeModeOpCallback implements OperationCallback {
    public final IndexedOpCallback listener;

    /**
     * Supplied at construction and passed back only on success.
     */
    public final int opId;

    public FreeModeOpCallback(FreeModePresenter.MicSeatCallback micSeatCallback, int opId) {
        this.listener = micSeatCallback;
        this.opId = opId;
    }

    @Override
    public final void onOpFailed(int failureReason) {
        IndexedOpCallback indexedOpCallback = this.listener;
        if (indexedOpCallback != null) {
            indexedOpCallback.onOpFailed(failureReason);
        }
    }

    @Override
    public final void onOpSuccess() {
        IndexedOpCallback indexedOpCallback = this.listener;
        if (indexedOpCallback != null) {
            indexedOpCallback.onOpSuccess(this.opId);
        }
    }
}
