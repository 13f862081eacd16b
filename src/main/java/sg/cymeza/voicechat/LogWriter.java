/*
 * A Writer that sends text to Android's debug log one line at a time. Characters are buffered
 * until a newline, flush or close arrives, and the tag defaults to FragmentManager.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final String tag;
    public final StringBuilder buffer = new StringBuilder(128);

    public LogWriter() {
        this.tag = "FragmentManager";
    }

    public LogWriter(final String tag) {
        this.tag = tag;
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void write(final char[] cbuf, final int off, final int len) {
        for (int i = 0; i < len; i++) {
            char c = cbuf[off + i];
            // Newline characters end the line but are not logged. A partial line at the end stays
            // buffered until flush or close.
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }
    }

    public void flushLine() {
        // Empty lines, including two newlines in a row, produce no log call.
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }
}
