/*
 * Holds a shared flow, a termination helper and an optional job; clearing it cancels the job if
 * one was set and drops the static RoomGiftSender.pendingGift.
 */
package sg.cymeza.voicechat;

public final class DisposableController extends BaseViewModel {
    public final kotlinx.coroutines.flow.MutableSharedFlow disposables;
    public final SurfaceTerminationHolder helper;
    public int minPriority;
    public kotlinx.coroutines.Job presenter;

    public DisposableController() {
        this.disposables = LifecycleFlowsKt.createStateFlow();
        this.minPriority = Integer.MAX_VALUE;
        // Created last, so helper receives this after the other fields are assigned.
        this.helper = new SurfaceTerminationHolder(this);
    }

    @Override // sg.cymeza.voicechat.BaseViewModel
    public final void onCleared2() {
        super.onCleared2();
        kotlinx.coroutines.Job job = this.presenter;
        if (job != null) {
            job.cancel(null);
        }
        RoomGiftSender.pendingGift = null;
    }
}
