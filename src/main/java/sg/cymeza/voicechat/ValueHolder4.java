package sg.cymeza.voicechat;

/**
 * Holder of a lazily created value.
 */
public final class ValueHolder4 {

    /**
     * The CPU model that the device info and the SDK config report read as text. The lambda it
     * named (a coroutine scope) is no string; the platform's hardware name stands in.
     */
    public static final kotlin.Lazy value = kotlin.LazyKt.lazy(() -> android.os.Build.HARDWARE);
}
