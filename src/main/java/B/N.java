package B;

/** Native bridge that extracts a native library file to a destination path. */
public final class N {
    private N() {
    }

    public static native int U(String source, String destination, long startTime, boolean overwrite);
}
