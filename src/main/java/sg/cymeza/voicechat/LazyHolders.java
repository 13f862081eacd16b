package sg.cymeza.voicechat;

import java.util.concurrent.ExecutorService;

/**
 * The nerv image fetcher's shared values: its executor setting ("nerv_executor_config", read once)
 * and the executor built from it, both created on first use.
 */
public final class LazyHolders {
    public static final LazyValue lazyFirst = LazyValues.create(new LazyFirstInitializer(0));
    public static final LazyValue lazySecond = LazyValues.create(new LazySecondInitializer(0));

    /** The fetcher's executor; loading this class builds it (the fetcher touches it only when it fetches). */
    public static final ExecutorService executors = (ExecutorService) lazySecond.getValue();

    private LazyHolders() {
    }
}
