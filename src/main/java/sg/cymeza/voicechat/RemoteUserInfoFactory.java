/*
 * Builds a MediaSessionManager.RemoteUserInfo from a package name, pid and uid, all passed through
 * unchanged.
 */
package sg.cymeza.voicechat;

import android.media.session.MediaSessionManager;

public final class RemoteUserInfoFactory {
    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String user, int callingPid, int callingUid) {
        return new MediaSessionManager.RemoteUserInfo(user, callingPid, callingUid);
    }
}
