/*
 * Sends the current session id to the global yy service; a null service or a RemoteException from
 * the call falls through to one error log.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class SessionIdUploader implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        String sessionId = SessionUtils.getSessionId();
        IYYClient iYYClient = ServiceGlobals.yyService;
        if (iYYClient != null) {
            try {
                iYYClient.setStaticInfo(sessionId);
                return;
            } catch (RemoteException e) {
            }
        }
        YYLog.error("UploadApi", "setSessionIdUI failed");
    }
}
