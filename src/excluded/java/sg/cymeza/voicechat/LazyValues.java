package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

/**
 * 封装Lazy初始化的工具类
 */
public final class LazyValues {

    /**
     * One shared instance, created when this class loads.
     */
    public static final LazyValue lazyValue = LazyUtils.lazy(new LazyConfigProvider(1));

    /** A value computed once, on first read, under a lock; usable both as kotlin.Lazy and as LazyValue. */
    public static <T> LazyUtils.Value<T> create(Function0<? extends T> initializer) {
        return LazyUtils.create(initializer);
    }
}
