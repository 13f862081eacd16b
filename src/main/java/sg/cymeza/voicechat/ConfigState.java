/*
 * Static holder for a cached flag that starts absent, together with a shared lock object.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Optional;

public final class ConfigState {
    public static volatile Optional<Boolean> cachedFlag;
    public static final Object lock;

    static {
        lock = new Object();
        cachedFlag = Optional.absent();
    }
}
