package S;

/** Native bridge of the crash hook that patches the MTK GL driver. */
public final class H {
    private H() {
    }

    public static native boolean hookMtkGlSafe();
}
