/*
 * Creates an instance during class initialisation and declares native calls for setup, maximum
 * depth, per-thread enabling and filling a stack-trace list.
 */
package sg.evreria.mobile.crashhook;

import java.util.List;

public final class ThrowableExtension {
    static {
        new ThrowableExtension();
    }

    private final native int nativeInit();

    private final native void nativeSetMaxDepth(int maxDepth);

    private final native boolean nativeEnableThread(int thread);

    private final native int nativeFillThreadStackTrace(List<? extends Object> stackTrace);
}
