/*
 * Abstract base holding a start and end time as longs, with no behavior of its own.
 */
package sg.cymeza.voicechat;

public abstract class TimestampPair {
    public long startTime;
    public long endTime;
}
