/*
 * Supplies new objects by calling a stored constructor with no arguments. Each reflection failure
 * is turned into an unchecked error.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * A supplier that uses an invocation to a constructor with no args to get its value.
 */
public final class ConstructorSupplier implements Supplier4<Object> {
    
    public final Constructor constructor;

    public ConstructorSupplier(Constructor constructor) {
        this.constructor = constructor;
    }

    @Override
    public final Object get() {
        Constructor constructor = this.constructor;
        try {
            // A null argument array is accepted by reflection for a constructor with no
            // parameters. A constructor that needs arguments throws IllegalArgumentException,
            // which is not caught here.
            return constructor.newInstance((Object[]) null);
        } catch (InstantiationException e) {
            StringBuilder sb = new StringBuilder("Failed to invoke ");
            sb.append(constructor);
            sb.append(" with no args");
            throw new RuntimeException(sb.toString(), e);
        } catch (InvocationTargetException e) {
            StringBuilder sb = new StringBuilder("Failed to invoke ");
            sb.append(constructor);
            sb.append(" with no args");
            // The constructor's own exception is unwrapped and becomes the cause, not the
            // InvocationTargetException wrapper.
            throw new RuntimeException(sb.toString(), e.getTargetException());
        } catch (IllegalAccessException e) {
            // An access failure is treated as impossible, so callers must pass a constructor they
            // can access.
            throw new AssertionError(e);
        }
    }
}
