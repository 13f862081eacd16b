package sg.cymeza.voicechat;

/** Native library loading for the network SDK parts. */
public final class NativeLibs {
    private NativeLibs() {
    }

    /** Loads a set of native libraries in order. */
    public interface Loader {
        void loadLibraries(String[] names);
    }

    /** Loads one library; false when it cannot be linked. */
    public static boolean loadLibrary(String name) {
        return PacketCodec.loadLibrary(name);
    }
}
