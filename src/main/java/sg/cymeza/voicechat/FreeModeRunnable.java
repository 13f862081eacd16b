/*
 * Runs a free-mode auto-invite request for the PanelModelTab tab. When run, it casts the
 * component's presenter to MultiRoomListener and calls joinRoom with a callback that wraps the
 * component and the listener.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.micconnect.multiV2.PanelModelTabFragment;
import sg.dalvadex.live.room.freemode.view.FreeModeComponent;
import sg.dalvadex.live.room.freemode.view.FreeModeComponent.AutoInviteOpCallback;

public final class FreeModeRunnable implements Runnable {
    public final FreeModeComponent component;
    public final String tabName;
    public final OperationCallback listener;

    public FreeModeRunnable(FreeModeComponent freeModeComponent, PanelModelTabFragment.AutoInviteCallback operationCallback) {
        this.component = freeModeComponent;
        this.tabName = "PanelModelTab";
        this.listener = operationCallback;
    }

    @Override
    public final void run() {
        BasePresenterImpl presenter = this.component.presenter;
        // A null presenter makes run do nothing, so the listener is never called.
        if (presenter != null) {
            MultiRoomListener listenerManager = (MultiRoomListener) presenter;
            AutoInviteOpCallback callback = new FreeModeComponent.AutoInviteOpCallback(this.component, this.listener);
            listenerManager.joinRoom(this.tabName, callback);
        }
    }
}
