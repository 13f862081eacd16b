/*
 * Immutable pair of start and end times, both set once in the constructor.
 */
package sg.cymeza.voicechat;

public final class Span {

    public final long startTime;
    public final long endTime;

    public Span(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
