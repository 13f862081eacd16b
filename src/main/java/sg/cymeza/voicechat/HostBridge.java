/*
 * SignalListener adapter that, when signaled, sets the host SendImMsgMethod's sending state to
 * false.
 */
package sg.cymeza.voicechat;

public final class HostBridge implements SignalListener {
    public final SendImMsgMethod host;

    public HostBridge(SendImMsgMethod host) {
        this.host = host;
    }

    @Override
    public final void onSignal() {
        SendImMsgMethod.Companion.updateSendingState(this.host, false);
    }
}
