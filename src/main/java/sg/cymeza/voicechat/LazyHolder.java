package sg.cymeza.voicechat;

public final class LazyHolder {
    /**
     * One shared switch built from SettingsSupplier3(1) for the whole process, computed on first read.
     */
    @SuppressWarnings("unchecked")
    public static final kotlin.Lazy<Boolean> lazyInstance =
            (kotlin.Lazy<Boolean>) (kotlin.Lazy<?>) kotlin.LazyKt.lazy(new SettingsSupplier3(1));
}
