/*
 * Mutable holder for two raw HashMaps, both null until assigned.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;

public final class MapPair {
    public HashMap primary;
    public HashMap secondary;

    public MapPair() {
    }
}
