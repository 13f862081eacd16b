/*
 * On completion it only calls getClass on the delegate, which throws NullPointerException when the
 * delegate is null.
 */
package sg.cymeza.voicechat;

public final class ListenerWrapper implements Callback8 {

    public final StatReporter5 delegate;

    public ListenerWrapper(StatReporter5 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onComplete() {
        delegate.getClass();
    }
}
