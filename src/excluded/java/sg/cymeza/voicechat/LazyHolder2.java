package sg.cymeza.voicechat;

public final class LazyHolder2 {

    /**
     * One shared value for the whole process, built through LazyFactory.
     */
    public static final LazyValue lazyDefault = LazyFactory.lazy(new LazyInitializer(1));
}
