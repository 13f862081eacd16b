package sg.cymeza.voicechat;

public final class LazyHolder {
    /**
     * One shared LazyValue built from SettingsSupplier3(1) for the whole process.
     */
    public static final LazyValue lazyInstance = LazyKt.lazy(new SettingsSupplier3(1));
}
