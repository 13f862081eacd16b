/*
 * Declares the getters a seat state provider must supply; it defines no behaviour.
 */
package sg.cymeza.voicechat;

import java.util.Set;

public interface SeatStateSource {
    boolean isActive();

    int getLevel();

    float getScale();

    boolean isMuted();

    long getTimestamp();

    String getLabel();

    Set getTags();
}
