/*
 * Mutable state around a required encoder, with a payload and a last time and retry count that
 * start at zero; a null encoder throws at construction.
 */
package sg.cymeza.voicechat;

import java.util.Objects;

public final class StateHolder5 {
    public Object payload;
    public final MapSingleton encoder;
    public long lastTime = 0;
    public int retryCount = 0;

    public StateHolder5(MapSingleton mapSingleton) {
        Objects.requireNonNull(mapSingleton);
        this.encoder = mapSingleton;
    }
}
