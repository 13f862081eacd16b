/*
 * ConfigSource that returns the Firebase ComponentRegistrar it was built with, unchanged, on every
 * get.
 */
package sg.cymeza.voicechat;

import com.google.firebase.components.ComponentRegistrar;

public final class ComponentRegistrarProvider implements ConfigSource {
    public final ComponentRegistrar registrar;

    public ComponentRegistrarProvider(ComponentRegistrar componentRegistrar) {
        this.registrar = componentRegistrar;
    }

    @Override
    public final Object get() {
        return this.registrar;
    }
}
