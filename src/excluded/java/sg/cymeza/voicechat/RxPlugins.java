/*
 * Global hook registry for RxJava-style streams, each volatile field holding a replaceable
 * transformer or handler. The static helpers read a hook once into a local and apply it, or return
 * the input unchanged when the hook is null. onError hands errors to errorHandler, and to the
 * thread's uncaught handler when none is set or it fails.
 */
package sg.cymeza.voicechat;

public final class RxPlugins {
    /**
     * Unlike the other hooks, this one has no initial value and stays null until assigned.
     */
    public static volatile Transformer<rx.z.z_2, rx.z.z_2> singleCreateHook;
    public static volatile NewResourceUtils errorHandler = new NewResourceUtils();
    public static volatile ObservableStartHook observableStartHook = new ObservableStartHook();
    public static volatile ObservableReturnHook observableReturnHook = new ObservableReturnHook();
    public static volatile ObservableErrorHook observableErrorHook = new ObservableErrorHook();
    public static volatile ObservableLiftHook observableLiftHook = new ObservableLiftHook();
    public static volatile SingleStartHook singleStartHook = new SingleStartHook();
    public static volatile ComparatorPair actionHook = new ComparatorPair();
    public static volatile AudioParamFormat throwableHook = new AudioParamFormat();
    public static volatile SingleReturnHook singleReturnHook = new SingleReturnHook();
    public static volatile SingleErrorHook singleErrorHook = new SingleErrorHook();
    public static volatile SingleLiftHook singleLiftHook = new SingleLiftHook();
    public static volatile CompletableStartHook completableStartHook = new CompletableStartHook();
    public static volatile Transformer<rx.Observable.OnSubscribe, rx.Observable.OnSubscribe> observableCreateHook = new ObservableCreateHook();
    public static volatile Transformer<rx.b.y, rx.b.y> completableCreateHook = new CompletableCreateHook();

    public static Closeable2 wrapAction(Closeable2 closeable2) {
        ComparatorPair hook = actionHook;
        // Reading the volatile field once keeps the null check and the call on the same hook even
        // if another thread swaps it in between.
        return hook != null ? (Closeable2) hook.call(closeable2) : closeable2;
    }

    public static Throwable mapThrowable(Throwable th) {
        AudioParamFormat hook = throwableHook;
        return hook != null ? (Throwable) hook.call(th) : th;
    }

    public static void onError(Throwable th) {
        NewResourceUtils handler = errorHandler;
        if (handler != null) {
            try {
                handler.call(th);
                // A handler that returns normally ends processing here, so the thread's handler is
                // not reached.
                return;
            } catch (Throwable th2) {
                System.err.println("The onError handler threw an Exception. It shouldn't. => " + th2.getMessage());
                Thread currentThread = Thread.currentThread();
                // The handler's own exception is reported first. Control then falls through, so
                // the original error is reported too.
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th2);
            }
        }
        // Reached when no handler is set or after the handler threw.
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, th);
    }
}
