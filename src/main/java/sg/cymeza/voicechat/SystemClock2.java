/*
 * TimestampSource backed by the wall clock, in epoch milliseconds.
 */
package sg.cymeza.voicechat;

public final class SystemClock2 implements TimestampSource {
    @Override
    public long getTimestamp() {
        return System.currentTimeMillis();
    }
}
