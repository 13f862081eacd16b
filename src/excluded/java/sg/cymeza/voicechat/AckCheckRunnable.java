/*
 * When run, either sends the event through the shared messageClient or, for the matching kinds,
 * only logs it.
 */
package sg.cymeza.voicechat;

import android.util.Log;

public final class AckCheckRunnable implements Runnable {
    public final ChannelAckHandler ackHandler;
    public final Event2 message;

    public AckCheckRunnable(ChannelAckHandler ackHandler, Event2 message) {
        this.ackHandler = ackHandler;
        this.message = message;
    }

    @Override
    public final void run() {
        ChannelAckHandler handler = this.ackHandler;
        handler.getClass();
        Event2 event = this.message;
        int code = event.code;
        // This is true only when code is 10000 or 10001 and kind is 1. For example, code 10001
        // with kind 2 is sent, and code 10000 with kind 1 is only logged.
        boolean isUplinkSub = code == 10000 ? event.kind == 1 : code == 10001 && event.kind == 1;
        if (!isUplinkSub) {
            AppContextHolder2.getInstance().messageClient.sendMessage(event);
            return;
        }
        Log.v("hamo-push", "#checkReservedAck " + event);
    }
}
