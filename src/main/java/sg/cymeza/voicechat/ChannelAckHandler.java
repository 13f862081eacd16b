/*
 * Sends remote resend requests and send acks to the RemoteSession stored for a push type in
 * channels. When PushManager2 is not initialized, or no session is stored for that type, the
 * handler logs an error instead.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class ChannelAckHandler {

    /**
     * Keyed by the boxed push type and only read here, so it must be assigned before an
     * initialized handler runs, or get throws NullPointerException.
     */
    public HashMap channels;

    public final void onRemoteRequestResend(int pushType, int msgType, int msgSubtype, int count, long msgId) {
        String str;
        if (!PushManager2.isInitialized()) {
            str = "#onRemoteRequestResend: upstream is not enabled.";
        } else {
            RemoteSession remoteSession = (RemoteSession) this.channels.get(pushType);
            if (remoteSession != null) {
                // The resend is posted to HamoExecutor as a RemoteResendRequestTask, so it does
                // not run on the caller's thread.
                HamoExecutor.post(new RemoteResendRequestTask(msgType, msgSubtype, msgId, count, remoteSession));
                return;
            }
            str = "#onRemoteRequestResend channel=null, msgId=" + msgId;
        }
        PushManager2.logError(str);
    }

    /**
     * Hands the ack to pushType's channel. When upstream is disabled or no channel exists for
     * pushType, only an error is logged.
     */
    public final void onRemoteSendAck(int pushType) {
        String str;
        if (!PushManager2.isInitialized()) {
            str = "#onRemoteSendAck: upstream is not enabled.";
        } else {
            RemoteSession remoteSession = (RemoteSession) this.channels.get(pushType);
            if (remoteSession != null) {
                remoteSession.onSendAck(pushType);
                return;
            }
            str = "#onRemoteSendAck channel=null, pushType=" + pushType;
        }
        PushManager2.logError(str);
    }
}
