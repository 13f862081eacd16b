/*
 * Forwards an orientation and mic-connect info to the room's IMicconnectManager service, doing
 * nothing when the service is absent or the lookup fails.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import sg.dalvadex.live.room.RoomUiGlobals;
import sg.dalvadex.live.room.controllers.micconnect.MicconnectInfo;

public final class MicconnectNotifier {
    public static void sendMicconnectInfo(int orientation, MicconnectInfo frame) {
        IMicconnectManager mcm;
        try {
            mcm = RoomUiGlobals.getService(IMicconnectManager.class);
            if (mcm == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        // A RemoteException from the update is dropped, so callers never learn whether it arrived.
        try {
            mcm.updateInfo(orientation, frame);
        } catch (RemoteException ignored) {

        }
    }
}
