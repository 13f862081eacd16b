/*
 * Uncaught-exception handler that passes each throwable, with its thread, to every handler in
 * AppUtils5.uncaughtHandlers in iteration order; a handler that throws stops the rest.
 */
package sg.cymeza.voicechat;

public final class ExceptionFanout implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        for (Thread.UncaughtExceptionHandler uncaughtExceptionHandler : AppUtils5.uncaughtHandlers) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
