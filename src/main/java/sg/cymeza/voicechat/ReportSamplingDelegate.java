/*
 * Wraps another MessageCallback3. Raw data reports always pass through, and events pass through
 * except one event id that is held back while count is below threshold. The callers set all four
 * fields directly. Nothing here changes count, so the skip decision rests entirely on what a
 * caller stores.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.Map;

public final class ReportSamplingDelegate implements MessageCallback3 {
    public MessageCallback3 delegate;
    public String eventId;
    public int count;
    public int threshold;

    @Override
    public final void onData(final byte[] array, final int n, final boolean b) {
        TitanLogger.Holder.INSTANCE.verbose("ReportSamplingDelegate", "reportBaseEvent uri:".concat(String.valueOf(n)));
        // With no delegate, both callbacks only log.
        if (this.delegate != null) {
            this.delegate.onData(array, n, b);
        }
    }

    @Override
    public final void onEvent(final String s, final Map<String, String> map, final boolean b) {
        final TitanLogger logger = TitanLogger.Holder.INSTANCE;
        // Example: with eventId "login", count 2 and threshold 5, "login" is skipped, while any
        // other id, or "login" once count reaches 5, is forwarded. TextUtils.equals also treats
        // two nulls as equal.
        if (TextUtils.equals(s, this.eventId) && this.count < this.threshold) {
            logger.verbose("ReportSamplingDelegate", "not sampling eventId:" + s);
            return;
        }
        logger.verbose("ReportSamplingDelegate", "reportEvent eventId:" + s);
        if (this.delegate != null) {
            this.delegate.onEvent(s, map, b);
        }
    }
}
