package sg.cymeza.voicechat;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/** Lazily computed values, usable both as kotlin.Lazy and as LazyValue. */
public final class LazyUtils {
    private LazyUtils() {
    }

    public static <T> Value<T> lazy(Function0<? extends T> initializer) {
        return new Value<>(initializer, true);
    }

    public static <T> Value<T> lazyValue(Function0<? extends T> initializer) {
        return new Value<>(initializer, true);
    }

    public static <T> Value<T> create(Function0<? extends T> initializer) {
        return new Value<>(initializer, true);
    }

    /** Not thread-safe: create and read it on one thread only. */
    public static <T> Value<T> lazyNone(Function0<? extends T> initializer) {
        return new Value<>(initializer, false);
    }

    public static boolean isNotEmptyString(String s) {
        return s != null && !s.isEmpty();
    }

    /** Computes its value once, on the first read. */
    public static final class Value<T> implements Lazy<T>, LazyValue<T> {
        private static final Object UNSET = new Object();

        private Function0<? extends T> initializer;
        private final boolean synchronizedInit;
        private volatile Object value = UNSET;

        Value(Function0<? extends T> initializer, boolean synchronizedInit) {
            this.initializer = initializer;
            this.synchronizedInit = synchronizedInit;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T getValue() {
            Object v = value;
            if (v != UNSET) {
                return (T) v;
            }
            if (!synchronizedInit) {
                return compute();
            }
            synchronized (this) {
                v = value;
                return v != UNSET ? (T) v : compute();
            }
        }

        private T compute() {
            T v = initializer.invoke();
            value = v;
            initializer = null;
            return v;
        }

        @Override
        public boolean isInitialized() {
            return value != UNSET;
        }

        @Override
        public String toString() {
            return isInitialized() ? String.valueOf(value) : "Lazy value not initialized yet.";
        }
    }
}
