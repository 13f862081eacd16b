/*
 * Checks a mic status response against the wait-speak list manager's current room; on a match it
 * returns with no other effect.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.waitspeaklist.WaitSpeakListManager;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;
import sg.dalvadex.live.room.utils.ProtocolException;

public final class MicStatusCallback implements Action1 {
  public final WaitSpeakListManager waitSpeakList;

  public MicStatusCallback(WaitSpeakListManager waitSpeakList) {
    this.waitSpeakList = waitSpeakList;
  }

  @Override
  public final void call(Object res) {
    // res must be a PCS_MicStatusRes, or the cast throws ClassCastException.
    PCS_MicStatusRes response = (PCS_MicStatusRes) res;
    WaitSpeakListManager manager = this.waitSpeakList;
    if (!manager.isCurrentRoom(response.roomId)) {
      // On a mismatch it throws, carrying the response's resCode.
      ProtocolException exception = new ProtocolException("Process PCS_MicStatusSwitchRes Not Match", response.resCode);
      throw exception;
    }
  }
}
