/*
 * Logs packet send failures as errors under Sniffer.TAG; call expects a Throwable. The static
 * helper appends an int and debug-logs the builder.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.sniff.Sniffer;

public final class PacketErrorLogger implements Action1 {
    public static void appendAndLog(StringBuilder sb, int i, String tag) {
        sb.append(i);
        LogFacade.debug(tag, sb.toString());
    }

    @Override
    public void call(Object obj) {
        LogFacade.error(Sniffer.TAG, "sendPacket error: " + ((Throwable) obj));
    }
}
