package S;

/** Native bridge that reports whether the boot image runs under nterp. */
public final class P {
    private P() {
    }

    public static native boolean nativeBootImageNterp();
}
