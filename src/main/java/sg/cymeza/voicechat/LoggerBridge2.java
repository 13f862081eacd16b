/*
 * Adapts the nerv LoggerProvider callbacks to the LogSink held by the owning NervLogHolder.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.nerv.LoggerProvider;

public final class LoggerBridge2 extends LoggerProvider {
    public final NervLogHolder owner;

    public LoggerBridge2(NervLogHolder nervLogHolder) {
        this.owner = nervLogHolder;
    }

    @Override
    public final void LogE(String tag, String msg) {
        // logSink is read on every call, so a sink set on the owner later takes effect at once;
        // while it is null, messages are dropped.
        LogSink logSink = this.owner.logSink;
        if (logSink != null) {
            logSink.info(tag, msg);
        }
    }

    @Override
    public final void LogI(String tag, String msg) {
        LogSink logSink = this.owner.logSink;
        if (logSink != null) {
            logSink.debug(tag, msg);
        }
    }

    @Override
    public final void LogW(String tag, String msg) {
        LogSink logSink = this.owner.logSink;
        if (logSink != null) {
            logSink.error(tag, msg);
        }
    }
}
