/*
 * Loads the materialsymbol native library during class initialisation and declares static native
 * calls, three of which fill caller-supplied byte arrays and return int results.
 */
package sg.evreria.material.materialsymbol;

import sg.cymeza.voicechat.ClientInfoHelper2;

public class MaterialSymbolNative {
    static {
        ClientInfoHelper2.loadNativeLibrary("materialsymbol");
    }

    public static native int vpGetAesSalt(byte[] bArr);

    public static native int vpGetAesSecKey(byte[] bArr);

    public static native int vpGetSecKey(byte[] bArr);

    public static native String rgjjjhtyt(String str, String str2);
}
