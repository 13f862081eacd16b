package sg.cymeza.voicechat;

public final class DeferredInitBase extends BaseComponent {
    public static int sCachedVersion = -1;
    public final LazyUtils.Value<Object> lazyValue = LazyHelper.lazy(new DefaultValueFactory(3));

    public DeferredInitBase() {
        // The lazy holder built here is not stored anywhere.
        LazyHelper.lazy(new ServiceWarmupTask(2));
    }
}
