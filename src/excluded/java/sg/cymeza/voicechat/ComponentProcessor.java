/*
 * Rewraps each component the registrar supplies. A definition with a non-null name is rebuilt with
 * the same name, interfaces, dependencies, order, kind and registrations, plus a TracedCall
 * holding the original. An unnamed definition passes through as is.
 */
package sg.cymeza.voicechat;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public final class ComponentProcessor implements FirebaseComponentProvider {
    @Override
    public final List<ComponentDefinition<?>> getComponents(ComponentRegistrar componentRegistrar) {
        List<ComponentDefinition<?>> instantiated = new ArrayList<>();
        for (ComponentDefinition<?> definition : componentRegistrar.getComponents()) {
            String name = definition.name;
            if (name != null) {
                TracedCall tracedCall = new TracedCall(name, definition);
                definition = new ComponentDefinition<>(name, definition.interfaces, definition.dependencies,
                        definition.order, definition.kind, tracedCall, definition.registrations);
            }
            // The output keeps the registrar's order and count.
            instantiated.add(definition);
        }
        return instantiated;
    }
}
