package sg.dalvadex.live.room;

import sg.cymeza.voicechat.FeatureMarker2;
import sg.cymeza.voicechat.LoginBroadcastAction;

public interface CallStateCallbacks {
    /** The login broadcasts (uid changed, local logout) that room-side receivers follow. */
    default FeatureMarker2 getBroadcastAction() {
        return LoginBroadcastAction.INSTANCE;
    }

    /**
     * Notified with each new call state as a plain int.
     */
    public interface CallStateListener {
        void onCallStateChanged(int state);
    }
}
