/*
 * Declares one native query that takes an int type and returns a boolean.
 */
package sg.evreria.mobile.perf_optimizer;

public class HoldingLocks {
    private static native boolean debug(int type);

}
