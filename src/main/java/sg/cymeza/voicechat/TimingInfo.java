/*
 * Mutable BaseRecord with public start, end, duration and count fields.
 */
package sg.cymeza.voicechat;

public final class TimingInfo extends BaseRecord {
    public long startTime;
    public long endTime;
    public long duration;
    public int count;
}
