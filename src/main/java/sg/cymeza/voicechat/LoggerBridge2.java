package sg.cymeza.voicechat;

import sg.cymeza.voicechat.nerv.LoggerProvider;

/**
 * Forwards native log calls to the owner's sink. The sink is read on each call, so messages are
 * dropped while it is null.
 */
public final class LoggerBridge2 extends LoggerProvider {
    public final NervLogHolder owner;

    public LoggerBridge2(NervLogHolder nervLogHolder) {
        this.owner = nervLogHolder;
    }

    @Override
    public final void LogE(String str, String str2) {
        LogSink logSink = this.owner.logSink;
        if (logSink != null) {
            logSink.info(str, str2);
        }
    }

    @Override
    public final void LogI(String str, String str2) {
        LogSink logSink = this.owner.logSink;
        if (logSink != null) {
            logSink.debug(str, str2);
        }
    }

    @Override
    public final void LogW(String str, String str2) {
        LogSink logSink = this.owner.logSink;
        if (logSink != null) {
            logSink.error(str, str2);
        }
    }
}
