/*
 * Declares a synchronized static native hook method and two private static methods.
 */
package sg.evreria.mobile.crashhook;

class JniHook {
    public JniHook() {
    }

    public static synchronized native void hook();

    private static void hook1() {
    }

    private static void hook2() {
    }
}
