/*
 * Runnable that stops recording on one seat item of a free mode component. It looks the item up at
 * run time by the view id derived from the seat index.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;
import sg.dalvadex.live.room.freemode.view.FreeModeComponent;

public final class FreeModeSeatRunnable implements Runnable {
    public final FreeModeComponent component;
    public final int seatIndex;

    public FreeModeSeatRunnable(FreeModeComponent freeModeComponent, int seatIndex) {
        this.component = freeModeComponent;
        this.seatIndex = seatIndex;
    }

    @Override
    public final void run() {
        MultiFrameLayout multiFrameLayout = this.component.multiFrameLayout;
        // The layout or the seat item may be absent when this runs, and either case makes the run
        // a no-op.
        if (multiFrameLayout != null) {
            VoiceRoomController iVoiceRoomSeatItem = multiFrameLayout.getItemView(MultiFrameLayout.getSeatViewId(this.seatIndex));
            if (iVoiceRoomSeatItem != null) {
                iVoiceRoomSeatItem.stopRecording();
            }
        }
    }
}
