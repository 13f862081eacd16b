package sg.cymeza.voicechat;

/**
 * Holder of a lazily created value.
 */
public final class ValueHolder4 {

    /**
     * Lazily created {@link ValueProvider6} value.
     */
    public static final kotlin.Lazy value = kotlin.LazyKt.lazy(new LazyInitializer(5));
}
