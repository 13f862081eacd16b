package androidx.core.app;

import android.app.Application;

import sg.cymeza.voicechat.BaseComponentFactory;
import sg.cymeza.voicechat.StartupCrashHandler;
import sg.cymeza.voicechat.UncaughtHandlerHolder;

/**
 * Replaces the default uncaught-exception handler with StartupCrashHandler as soon as this class
 * loads, keeping the previous handler in UncaughtHandlerHolder. When the Application is
 * instantiated, the saved handler is put back and the holder cleared.
 */
public class LiveAppComponentFactory extends BaseComponentFactory {
    public static boolean isComponentFactoryCalled = true;

    static {
        UncaughtHandlerHolder.uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new StartupCrashHandler());
    }

    @Override
    public Application instantiateApplication(ClassLoader cl, String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // The null check makes the restore a one-time step, so later calls leave the current
        // handler alone.
        if (UncaughtHandlerHolder.uncaughtExceptionHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(UncaughtHandlerHolder.uncaughtExceptionHandler);
            UncaughtHandlerHolder.uncaughtExceptionHandler = null;
        }
        return super.instantiateApplication(cl, className);
    }
}
