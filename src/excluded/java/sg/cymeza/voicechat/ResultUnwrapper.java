package sg.cymeza.voicechat;

/**
 * Returns the given {@code rx.z.z_2} unchanged after checking that the hook
 * of {@link DefaultExceptionLogger} is present.
 *
 * @see ObjectCallable
 */
public final class ResultUnwrapper implements ObjectCallable {

    @Override
    public final Object call(Object result) {
        rx.z.z_2 innerResult = (rx.z.z_2) result;
        // Throws NullPointerException if getHook returns null. The result itself is never
        // modified.
        DefaultExceptionLogger.instance.getHook().getClass();
        return innerResult;
    }
}
