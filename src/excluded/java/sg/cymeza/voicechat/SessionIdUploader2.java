/*
 * Runnable that sends the current session id to the remote yyService through setStaticInfo.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

public final class SessionIdUploader2 implements Runnable {
    @Override
    public final void run() {
        String sessionId = SessionUtils.getSessionId();
        IYYClient client = ServiceGlobals.yyService;
        if (client != null) {
            try {
                client.setStaticInfo(sessionId);
                return;
            } catch (RemoteException e) {
            }
        }
        // Reached when no service is bound or the remote call throws RemoteException; only a
        // successful call returns early.
        YYLog.error("UploadApi", "setSessionIdUI failed");
    }
}
