// Stand-in for the app's xCrash fork (not served; xcrash-android-lib 3.1.0 has no such class): its native-side state.
package xcrash;

/**
 * z tells whether the fork's native crash and ANR handling is running; while it is, the fork
 * catches ANRs itself and can dump every thread's stack (see xcrash.z). Nothing in this tree starts
 * that native side, so z stays false.
 */
public final class x {
    public static volatile boolean z;

    private x() {
    }
}
