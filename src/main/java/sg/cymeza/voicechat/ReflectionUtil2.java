/*
 * Helper that calls a named method declared on the target's class through reflection, passing
 * typed arguments.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

import java.lang.reflect.Method;

public final class ReflectionUtil2 {
    public static void invokeMethod(Object target, String methodName, TypedArg... typedArgs) {
        // A null target returns at once.
        if (target == null) {
            return;
        }
        // Any failure in the try, such as a missing method or an exception the method throws, is
        // caught and dropped, so callers get no signal.
        try {
            Class[] types = new Class[typedArgs.length];
            Object[] values = new Object[typedArgs.length];
            // Each TypedArg gives one parameter type and its value, in order; the types pick the
            // overload.
            for (int i = 0; i < types.length; i++) {
                types[i] = typedArgs[i].type;
                values[i] = typedArgs[i].value;
            }
            // getDeclaredMethod looks only at the target's runtime class, so a method declared
            // only in a superclass is not found.
            Method declaredMethod = target.getClass().getDeclaredMethod(methodName, types);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(target, values);
        } catch (Throwable unused) {
        }
    }

    public static final class TypedArg {
        public final Class type;
        public final Object value;

        /**
         * Only an IBinder value can be wrapped, paired with the parameter type to match.
         */
        public TypedArg(IBinder value, Class type) {
            this.value = value;
            this.type = type;
        }
    }
}
