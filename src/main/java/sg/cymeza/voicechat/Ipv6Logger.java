package sg.cymeza.voicechat;

import android.util.Log;

import sg.brisarex.ipv6kit.Logger;

/** Routes the IPv6 kit's log lines to the app log. */
public final class Ipv6Logger extends Logger {
    @Override
    public final int Level() {
        return Log.DEBUG;
    }

    @Override
    public final void LogD(String tag, String msg) {
        LogFacade.debug(tag, msg);
    }

    @Override
    public final void LogE(String tag, String msg) {
        LogFacade.error(tag, msg, null);
    }

    @Override
    public final void LogI(String tag, String msg) {
        LogFacade.info(tag, msg);
    }

    @Override
    public final void LogV(String tag, String msg) {
        LogFacade.verbose(tag, msg);
    }

    @Override
    public final void LogW(String tag, String msg) {
        LogFacade.warn(tag, msg);
    }
}
