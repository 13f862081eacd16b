package sg.cymeza.voicechat;

import android.content.ComponentCallbacks2;

import java.lang.reflect.Method;

/**
 * Frees the hardware renderer's caches while no activity is started: when hardware is marked
 * unavailable, the window manager trims its rendering memory as for TRIM_MEMORY_COMPLETE.
 */
public final class TrimManager {
    private static final Method TRIM_METHOD = findTrimMethod();

    /** Whether this platform exposes the window manager's trim call. */
    public static final boolean hardwareTrimSupported = TRIM_METHOD != null;
    public static volatile boolean trimEnabled = true;
    private static volatile boolean hardwareAvailable = true;

    private TrimManager() {
    }

    public static synchronized void setHardwareAvailable(boolean available) {
        if (hardwareAvailable == available) {
            return;
        }
        hardwareAvailable = available;
        if (!available && TRIM_METHOD != null) {
            try {
                Object windowManager = TRIM_METHOD.getDeclaringClass().getMethod("getInstance").invoke(null);
                TRIM_METHOD.invoke(windowManager, ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
            } catch (Throwable e) {
                LogFacade.warn("TrimManager", "trim failed: " + e);
            }
        }
    }

    private static Method findTrimMethod() {
        try {
            return Class.forName("android.view.WindowManagerGlobal").getMethod("trimMemory", int.class);
        } catch (Throwable e) {
            return null;
        }
    }
}
