/*
 * Runnable for one seat position. It looks up that seat's room controller in the component's
 * multi-frame layout and kicks the seat with the stored value, unless the controller's speaker is
 * on.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;
import sg.dalvadex.live.room.freemode.view.FreeModeComponent;

public final class FrameUpdateTask implements Runnable {
    
    public final FreeModeComponent component;
    public final int position;
    public final int value;
    
    public FrameUpdateTask(FreeModeComponent component, int position, int value) {
        this.component = component;
        this.position = position;
        this.value = value;
    }
    
    @Override
    public final void run() {
        MultiFrameLayout multiFrameLayout = this.component.multiFrameLayout;
        // A missing layout or a missing controller makes the run a no-op.
        if (multiFrameLayout != null) {
            VoiceRoomController roomController = multiFrameLayout.getRoomController(MultiFrameLayout.seatIndexOf(this.position));
            if (roomController != null && !roomController.isSpeakerOn()) {
                roomController.kickSeat(this.value);
            }
        }
    }
}
