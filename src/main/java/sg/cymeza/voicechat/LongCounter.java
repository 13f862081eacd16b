package sg.cymeza.voicechat;

/**
 * Interface for long-based counters.
 */
public interface LongCounter {
    void add(long delta);
    void increment();
    long sum();
}
