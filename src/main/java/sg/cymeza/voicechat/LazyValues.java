package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

/**
 * 封装Lazy初始化的工具类
 */
public final class LazyValues {

    /**
     * The crash sink ApmEventReporter.CrashCallback forwards the APM crashes to, created on first use.
     */
    public static final LazyUtils.Value<AppCrashSink> lazyValue = LazyUtils.lazy(AppCrashSink::new);

    /** A value computed once, on first read, under a lock; usable both as kotlin.Lazy and as LazyValue. */
    public static <T> LazyUtils.Value<T> create(Function0<? extends T> initializer) {
        return LazyUtils.create(initializer);
    }
}
