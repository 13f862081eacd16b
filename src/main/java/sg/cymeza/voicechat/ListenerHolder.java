package sg.cymeza.voicechat;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The listener set of a monitor; callers iterate a snapshot of value while others add or remove. */
public final class ListenerHolder {
    public final Set<Object> value = new CopyOnWriteArraySet<>();
}
