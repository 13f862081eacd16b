package sg.cymeza.voicechat;

/**
 * Always returns the second argument cast to rx.y.z.
 */
public final class ComparatorPair implements BiFunction {
    @Override
    public final Object apply(Object first, Object second) {
        rx.y source = (rx.y) first;
        rx.y.z onSubscribe = (rx.y.z) second;
        RxPlugins.instance.getExecutionHook().getClass();
        return onSubscribe;
    }
}
