/*
 * Single query reporting whether something is currently available for use.
 */
package sg.cymeza.voicechat;

public interface Availability {

    public boolean isAvailable();
}
