/*
 * Declares the native signing and encryption entry points. They are backed by the library set that
 * the static initializer loads through the loader registered in ExchangeKeyConfig.
 */
package sg.cymeza.voicechat.sdk.exchangekey;

import sg.cymeza.voicechat.NativeLibs;

public class SignUtil {
    public static native byte[] encrypt(byte[] data, byte[] key);

    public static native byte[] decrypt(byte[] data, byte[] key);

    public static native void setRandPkgSize(int size);

    public static native int getSignLen();

    public static native int getSignVersion();

    private static native byte[] sign(byte[] data, int addVer, int useRandTime);

    public static native byte[] sign2(byte[] data);

    public static native byte[] sign3(byte[] data);

    public static native byte[] signWeb(byte[] data);

    public static native int getSignWebVersion();

    public static native void setTestEnv();

    static {
        // ExchangeKeyConfig.loader must be set to a NativeLibs.Loader before this class
        // initializes. A null loader throws NullPointerException and any other type throws
        // ClassCastException, both surfacing as ExceptionInInitializerError.
        ExchangeKeyConfig.LibraryLoader loader = ExchangeKeyConfig.loader;
        ((NativeLibs.Loader) loader).loadLibraries(new String[]{"c++_shared", "hamokey"});
    }
}
