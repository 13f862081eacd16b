package sg.cymeza.voicechat;

public final class ConfigHolder4
{
    /**
     * Single shared provider, created once when the class is initialized.
     */
    public static final kotlin.Lazy<NativeBlurStrategy> DEFAULT = LazyProviders.create(new SwitchInitializer(6));
}
