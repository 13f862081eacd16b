/*
 * ConfigSource whose get always returns the immutable empty set.
 */
package sg.cymeza.voicechat;

import java.util.Collections;

public final class EmptySetSupplier implements ConfigSource {

    @Override
    public Object get() {
        return Collections.emptySet();
    }
}
