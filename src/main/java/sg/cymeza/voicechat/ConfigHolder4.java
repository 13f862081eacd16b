package sg.cymeza.voicechat;

/**
 * Holds a default NativeBlurStrategy that LazyInitFactory, given argument 6, builds lazily on
 * first access.
 */
public final class ConfigHolder4
{
    public static final kotlin.Lazy<NativeBlurStrategy> DEFAULT = kotlin.LazyKt.lazy(new LazyInitFactory(6));
}
