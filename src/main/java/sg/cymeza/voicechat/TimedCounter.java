/*
 * Contract for a value that reports a count together with a timestamp.
 */
package sg.cymeza.voicechat;

public interface TimedCounter {
    int getCount();

    long getTimestamp();
}
