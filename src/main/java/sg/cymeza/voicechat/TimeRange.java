/*
 * Mutable holder for a start and end time, both long and initially 0.
 */
package sg.cymeza.voicechat;

public final class TimeRange {
    public long startTime;
    public long endTime;
}
