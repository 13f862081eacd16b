/*
 * Finds a public method on a receiver's runtime class by name, parameter types and optional return
 * type, then calls it. invoke is lenient: a missing method or an access failure is skipped
 * silently. If the target throws a RuntimeException it is rethrown, and any other cause is wrapped
 * in an AssertionError. invokeForResult is strict: a missing method raises AssertionError, and an
 * InvocationTargetException escapes undeclared. Both use findMethod, which returns null instead of
 * throwing.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectMethod<T> {
    public final Class<?> returnType;
    public final String name;
    public final Class[] parameterTypes;

    public ReflectMethod(Class<?> returnType, String name, Class... parameterTypes) {
        this.returnType = returnType;
        this.name = name;
        this.parameterTypes = parameterTypes;
    }

    public final void invoke(Object obj, Object... args) {
        try {
            try {
                // The receiver must be non-null, since its runtime class is what gets searched.
                Method method = findMethod(obj.getClass());
                if (method != null) {
                    try {
                        method.invoke(obj, args);
                    } catch (IllegalAccessException ignored) {
                    }
                }
            } catch (InvocationTargetException e) {
                // The target's own exception is unwrapped from InvocationTargetException. Checked
                // exceptions and Errors are wrapped in AssertionError with the original kept as
                // the cause.
                Throwable targetException = e.getTargetException();
                if (targetException instanceof RuntimeException) {
                    throw ((RuntimeException) targetException);
                }
                AssertionError assertionError = new AssertionError("Unexpected exception");
                assertionError.initCause(targetException);
                throw assertionError;
            }
        } catch (Throwable e) {
            throw e;
        }
    }

    public final Object invokeForResult(T receiver, Object... args) {
        Method method = findMethod(receiver.getClass());
        if (method == null) {
            // Unlike invoke, a method that cannot be found is treated as a programming error.
            throw new AssertionError("Method " + this.name + " not supported for object " + receiver);
        }
        try {
            return method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            AssertionError assertionError = new AssertionError("Unexpectedly could not call: " + method);
            assertionError.initCause(e);
            throw assertionError;
        } catch (InvocationTargetException e) {
            // passed on unchanged without being declared
            throw sneakyThrow(e);
        }
    }

    /**
     * A null name means no method, and null is returned. getMethod searches public members,
     * including inherited ones, and a lookup miss becomes null.
     */
    public final Method findMethod(Class<?> cls) {
        String str = this.name;
        if (str == null) {
            return null;
        }
        try {
            Method method = cls.getMethod(str, this.parameterTypes);
            boolean isPublic = false;
            // 1 is Modifier.PUBLIC
            if (method != null && (method.getModifiers() & 1) == 1) {
                isPublic = true;
            }
            if (!isPublic) {
                method = null;
            }
            if (method == null) {
                return null;
            }
            Class<?> expectedType = this.returnType;
            // A null returnType accepts any method. Otherwise the method's return type must be
            // assignable to it. For example, expecting Object accepts a method returning String,
            // but expecting String rejects one returning Object.
            if (expectedType != null && !expectedType.isAssignableFrom(method.getReturnType())) {
                return null;
            }
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * The RuntimeException return type only lets callers write "throw sneakyThrow(e)" so the
     * compiler sees the branch end. The method itself never returns.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
