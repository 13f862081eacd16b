/*
 * Receives user-info updates through a UserInfoListener4 hub and replays each one on the main
 * thread to the current VoiceRoomController.
 */
package sg.cymeza.voicechat;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Map;

import sg.dalvadex.live.aidl.UserInfoStruct;

public final class UserInfoDispatcher implements UserInfoListener5 {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final UserInfoListener4 callbackHub;
    /**
     * Public and mutable. Setting it to null stops later deliveries, including ones already
     * posted.
     */
    public VoiceRoomController callback;

    public UserInfoDispatcher(VoiceRoomController callback) {
        UserInfoListener4 hub = new UserInfoListener4();
        new HashSet<>();
        // The hub is pointed back at this dispatcher, which is how onUsersUpdated gets called.
        hub.listener = this;
        this.callbackHub = hub;
        this.callback = callback;
    }

    @Override // UserInfoListener5
    public final void onUsersUpdated(Map<Integer, UserInfoStruct> map) {
        this.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                VoiceRoomController voiceRoomController;
                voiceRoomController = UserInfoDispatcher.this.callback;
                // The callback is read when the runnable executes, not when it was posted, so
                // updates still queued after the callback is cleared are dropped.
                if (voiceRoomController != null) {
                    voiceRoomController.updateUserMap(map);
                }
            }
        });
    }
}
