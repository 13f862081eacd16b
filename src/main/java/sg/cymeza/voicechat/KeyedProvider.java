/*
 * ConfigSource whose get calls MMKVFactory.create with the key given at construction, on every
 * call.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class KeyedProvider implements ConfigSource {
    public final String key;

    public KeyedProvider(final Context context, final String key) {
        this.key = key;
    }

    @Override
    public final Object get() {
        return MMKVFactory.create(this.key);
    }
}
