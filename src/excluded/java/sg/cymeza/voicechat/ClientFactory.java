/*
 * Each get call builds a new ClientConfig from the stored name; only the name is kept from the
 * constructor's arguments.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ClientFactory implements ConfigSource {
    public final String name;

    public ClientFactory(Context context, String name) {
        this.name = name;
    }

    @Override
    public final Object get() {
        return new ClientConfig(name);
    }
}
