package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.LoggerProvider;

/**
 * Forwards every LoggerProvider call to the shared TitanLogger instance, keeping tag and message.
 */
public final class LoggerBridge extends LoggerProvider {
    @Override
    public final void LogD(final String s, final String s2) {
        TitanLogger.Holder.INSTANCE.debug(s, s2);
    }

    @Override
    public final void LogE(final String s, final String s2) {
        // Written at info level.
        TitanLogger.Holder.INSTANCE.info(s, s2);
    }

    @Override
    public final void LogI(final String s, final String s2) {
        // Written at debug level, the same as LogD.
        TitanLogger.Holder.INSTANCE.debug(s, s2);
    }

    @Override
    public final void LogV(final String s, final String s2) {
        TitanLogger.Holder.INSTANCE.verbose(s, s2);
    }

    @Override
    public final void LogW(final String s, final String s2) {
        // Written at error level.
        TitanLogger.Holder.INSTANCE.error(s, s2);
    }
}
