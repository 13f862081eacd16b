/*
 * The holder class creates the single instance and loads the "pack" native library when it is
 * first accessed.
 */
package sg.cymeza.voicechat;

public final class PackSingleton {

    public static final class InstanceHolder {
        public static final PackSingleton INSTANCE = new PackSingleton();

        static {
            ClientInfoHelper2.loadNativeLibrary("pack");
        }
    }
}
