/*
 * Runnable that detaches a float window service from the room session: it removes the service's
 * room callback as a listener, then clears the service's float views.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.livefloatwindow.LiveFloatWindowService;
import sg.dalvadex.live.room.RoomSession;
import sg.dalvadex.live.room.RoomSessionProvider;

public final class FloatWindowRunnable implements Runnable {
  public final LiveFloatWindowService service;

  public FloatWindowRunnable(LiveFloatWindowService liveFloatWindowService) {
    this.service = liveFloatWindowService;
  }

  @Override
  public final void run() {
    // The session is fetched when the runnable runs, not when it is built.
    RoomSession session = RoomSessionProvider.getSession();
    LiveFloatWindowService liveFloatWindowService = this.service;
    session.removeRoomListener(liveFloatWindowService.roomCallback);
    liveFloatWindowService.clearFloatViews();
  }
}
