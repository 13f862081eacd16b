/*
 * Holds a native hook entry point and two empty private static methods.
 */
package sg.evreria.mobile.perf_optimizer;

class JniHook {
    public JniHook() {
    }

    private static void hook1() {
    }

    private static void hook2() {
    }

    public static synchronized native void hook();
}
