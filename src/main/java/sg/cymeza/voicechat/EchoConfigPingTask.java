/*
 * An Action0 that only logs, under the Sniffer tag, that the echo-config update handler has ended
 * its ping.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.sniff.Sniffer;

public final class EchoConfigPingTask implements rx.functions.Action0 {

    @Override
    public final void call() {
        RoomLogger.log(Sniffer.TAG, "handleNewEchoConfigUpdate() called, end ping");
    }
}
