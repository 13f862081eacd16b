/*
 * Adapter that forwards LoggerProvider calls to the TitanLogger singleton, but not level for
 * level: LogD and LogI both go to debug, LogE goes to info, LogW goes to error, and only LogV
 * keeps its level (verbose).
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.LoggerProvider;

public final class LoggerBridge extends LoggerProvider {
    @Override
    public final void LogD(final String tag, final String msg) {
        TitanLogger.Holder.INSTANCE.debug(tag, msg);
    }

    @Override
    public final void LogE(final String tag, final String msg) {
        TitanLogger.Holder.INSTANCE.info(tag, msg);
    }

    @Override
    public final void LogI(final String tag, final String msg) {
        TitanLogger.Holder.INSTANCE.debug(tag, msg);
    }

    @Override
    public final void LogV(final String tag, final String msg) {
        TitanLogger.Holder.INSTANCE.verbose(tag, msg);
    }

    @Override
    public final void LogW(final String tag, final String msg) {
        TitanLogger.Holder.INSTANCE.error(tag, msg);
    }
}
