/*
 * Rx error action that casts its argument to Throwable and logs it with a fixed message under the
 * Sniffer tag.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.sniff.Sniffer;

public final class ErrorLogger implements rx.functions.Action1<Object> {
    @Override
    public final void call(Object obj) {
        String message = "handleNewEchoConfigUpdate() called, error: " + ((Throwable)obj);
        LogFacade.error(Sniffer.TAG, message);
    }
}
