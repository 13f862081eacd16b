/*
 * Uncaught-exception handler that runs the delegate first and then the optional fallback handler,
 * both with the same thread and throwable.
 */
package sg.cymeza.voicechat;

public final class SafeUncaughtHandler implements Thread.UncaughtExceptionHandler{
    public final Thread.UncaughtExceptionHandler delegate;
    public final Thread.UncaughtExceptionHandler fallbackHandler;

    public SafeUncaughtHandler(ExceptionFanout exceptionFanout,
                        Thread.UncaughtExceptionHandler fallbackHandler) {
        this.delegate = exceptionFanout;
        this.fallbackHandler = fallbackHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            delegate.uncaughtException(thread, throwable);
        } catch (Throwable delegateError) {
            LogFacade.error("ExceptionUtils", "crash on handling uncaught exception: " + delegateError.getMessage());
        } finally {
            // The fallback handler always runs, even when logging the delegate's failure fails
            if (fallbackHandler != null) {
                fallbackHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
