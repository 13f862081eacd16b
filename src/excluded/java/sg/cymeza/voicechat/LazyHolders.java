package sg.cymeza.voicechat;

/**
 * Two shared lazy values, each built by LazyFactory from its initializer when the class loads.
 */
public final class LazyHolders {
    public static final LazyValue lazyFirst = LazyFactory.create(new LazyFirstInitializer(0));
    public static final LazyValue lazySecond = LazyFactory.create(new LazySecondInitializer(0));
}
