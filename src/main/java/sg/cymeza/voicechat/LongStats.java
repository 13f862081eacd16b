/*
 * Mutable holder of five long counters, all starting at zero.
 */
package sg.cymeza.voicechat;

public final class LongStats {
    public long ticks0;
    public long ticks1;
    public long ticks2;
    public long ticks3;
    public long ticks4;
}
