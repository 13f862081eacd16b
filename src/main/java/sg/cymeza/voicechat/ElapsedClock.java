/*
 * Clock abstraction offering two readings: the current time and an elapsed time.
 */
package sg.cymeza.voicechat;

public interface ElapsedClock {
    long now();

    long getElapsed();
}
