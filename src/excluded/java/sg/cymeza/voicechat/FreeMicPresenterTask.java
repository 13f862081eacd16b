/*
 * Runnable that passes a stored mic index and dialog listener to the free-mode component's
 * presenter when it runs. If the component has no presenter at that moment, the task does nothing.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.micconnect.multi.dialog.FreeMicStateDialog$Listener;
import sg.dalvadex.live.room.freemode.view.FreeModeComponent;

public final class FreeMicPresenterTask implements Runnable {
    public final MicStateCallback dialogListener;
    public final FreeModeComponent component;
    public final int index;

    public FreeMicPresenterTask(FreeModeComponent freeModeComponent, int i, FreeMicStateDialog$Listener freeMicStateListener) {
        this.component = freeModeComponent;
        this.index = i;
        this.dialogListener = freeMicStateListener;
    }

    @Override
    public final void run() {
        FreeModeComponent freeModeComponent = this.component;
        // The presenter is read when the task runs, not when it is built, so one attached or
        // cleared in between decides the outcome. A presenter that is not a MultiRoomListener
        // fails the cast with ClassCastException.
        BasePresenterImpl basePresenterImpl = freeModeComponent.presenter;
        if (basePresenterImpl != null) {
            ((MultiRoomListener) basePresenterImpl).d(this.index, this.dialogListener);
        }
    }
}
