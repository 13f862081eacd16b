/*
 * Mutable holder pairing the system Clock with an enabled flag and a timestamp.
 */
package sg.cymeza.voicechat;

public final class ClockState {
    public final Clock clock = Clock.SYSTEM;
    public boolean enabled;
    public long timestamp;
}
