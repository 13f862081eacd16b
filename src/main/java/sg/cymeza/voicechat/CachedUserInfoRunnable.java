/*
 * Delivers a cached user info to a callback when run; syncMyUserInfo posts it through
 * ThreadUtils2, so a cache hit reaches the listener through the posted runnable rather than inside
 * the call.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.aidl.UserInfoStruct;

public final class CachedUserInfoRunnable implements Runnable {

    public final UserInfoCallback7 callback;
    public final UserInfoStruct struct;

    public CachedUserInfoRunnable(UserInfoCallback7 callback, UserInfoStruct struct) {
        this.callback = callback;
        this.struct = struct;
    }

    @Override
    public final void run() {
        ResultCallback20 result = callback;
        // A null callback makes the run a no-op.
        if (result != null) {
            result.onResult(struct);
        }
    }
}
