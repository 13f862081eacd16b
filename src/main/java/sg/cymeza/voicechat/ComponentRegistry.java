/*
 * Holds a provider of EventStore2 configuration together with an initially empty map; the
 * constructor stores only the provider.
 */
package sg.cymeza.voicechat;

import android.content.Context;

import java.util.HashMap;

public final class ComponentRegistry {
    public final ConfigSource<EventStore2> factory;
    /**
     * Raw HashMap, so keys and values are unchecked; it starts empty.
     */
    public final HashMap entries;

    public ComponentRegistry(Context context, ConfigSource<EventStore2> provider) {
        this.entries = new HashMap();
        this.factory = provider;
    }
}
