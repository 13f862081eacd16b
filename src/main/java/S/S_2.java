package S;

/** Native bridge of the input-event duplex dispatcher. */
public final class S_2 {
    private S_2() {
    }

    public static native void M(long ptr);
}
