package K;

/** Native bridge of the linker library loaded by NativeLibLoader2. */
public final class K_2 {
    private K_2() {
    }

    public static native boolean K();
}
