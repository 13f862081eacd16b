/*
 * Adapts the Logger interface onto a LogSink held in printer. Each Log method forwards tag and
 * message to one fixed sink method, and Level() flushes the sink and reports level 0. printer
 * starts null and must be assigned before any call, or each method throws NullPointerException.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.protox.Logger;

public final class LogPrinterAdapter extends Logger {
    public LogSink printer;

    @Override
    public final int Level() {
        printer.flush();
        return 0;
    }

    @Override
    public final void LogD(String tag, String format) {
        printer.verbose(tag, format);
    }

    @Override
    public final void LogE(String tag, String format) {
        printer.info(tag, format);
    }

    @Override
    public final void LogI(String tag, String format) {
        printer.debug(tag, format);
    }

    @Override
    public final void LogV(String tag, String format) {
        printer.trace(tag, format);
    }

    @Override
    public final void LogW(String tag, String format) {
        printer.error(tag, format);
    }
}
