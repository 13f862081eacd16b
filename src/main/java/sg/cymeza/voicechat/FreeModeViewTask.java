/*
 * One Runnable type serving two actions chosen by actionType, with target cast to match. A nonzero
 * action treats target as a FreeModeComponent and toggles the speaker on the view for the seat.
 * Zero treats target as a RoomListenerForwarder and reports the seat as kicked to its upstream
 * listener.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.IRoomListener;

import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;
import sg.dalvadex.live.room.freemode.view.FreeModeComponent;

public final class FreeModeViewTask implements Runnable {
    public final int actionType;
    public final Object target;
    public final int position;

    public FreeModeViewTask(int position, int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        int action = actionType;
        int seat = position;
        Object owner = target;
        if (action != 0) {
            // A target whose type does not match the action fails here with a ClassCastException.
            MultiFrameLayout layout = ((FreeModeComponent) owner).multiFrameLayout;
            // The layout may not exist yet, so the task logs a warning and does nothing.
            if (layout == null) {
                LogFacade.warn("FreeModeComponent", "showMultiViewOpenFreeMode fail by mMultiFrameLayout null");
                return;
            }
            VoiceRoomController view = layout.getItemView(MultiFrameLayout.getSeatViewId(seat));
            // A seat with no item view is skipped.
            if (view != null) {
                view.toggleSpeaker();
            }
        } else {
            // No upstream listener means the kick is not forwarded.
            IRoomListener upstream = ((RoomListenerForwarder) owner).upstream;
            if (upstream != null) {
                upstream.onKicked(seat);
            }
        }
    }
}
