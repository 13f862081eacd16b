/*
 * Creates an instance during class initialisation and declares two private native boolean methods.
 */
package sg.evreria.mobile.crashhook;

public final class ArtHeap {
    static {
        new ArtHeap();
    }

    private final native boolean prehook();

    private final native boolean got();
}
