package sg.cymeza.voicechat;

/**
 * 封装Lazy初始化的工具类
 */
public final class LazyValues {

    /**
     * One shared instance, created when this class loads.
     */
    public static final LazyValue lazyValue = Lazies.lazy(new LazyConfigProvider(1));
}
