/*
 * Holds one mutable static uncaught-exception handler, which is null until something assigns it.
 */
package sg.cymeza.voicechat;

public final class UncaughtHandlerHolder {

    public static Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
}
