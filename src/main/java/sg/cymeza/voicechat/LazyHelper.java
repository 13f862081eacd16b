package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

/** The synchronized lazy values of LazyUtils under the name their older callers use. */
public final class LazyHelper {
    private LazyHelper() {
    }

    public static <T> LazyUtils.Value<T> lazy(Function0<? extends T> initializer) {
        return LazyUtils.lazy(initializer);
    }

    public static <T> LazyUtils.Value<T> create(Function0<? extends T> initializer) {
        return LazyUtils.create(initializer);
    }
}
