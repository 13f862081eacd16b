/*
 * Start is fixed at construction; end and duration stay 0 until assigned.
 */
package sg.cymeza.voicechat;

public final class TimeRange2 {
    public final long start;
    public long end;
    public long duration;

    public TimeRange2(long startAt) {
        this.start = startAt;
    }
}
