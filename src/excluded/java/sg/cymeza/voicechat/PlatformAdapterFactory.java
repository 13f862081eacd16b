/*
 * Picks a DexLoaderCallbacks implementation from the running SDK level, with one class for each
 * level from 21 to 26; every other level, including those below 21, gets the default.
 */
package sg.cymeza.voicechat;

import android.os.Build;

// Returns different adaptors based on build version (21, 22, 23, 24, 25, 26, 27+)
public final class PlatformAdapterFactory {
    public static DexLoaderCallbacks create() {
        int sdkVersion = Build.VERSION.SDK_INT;
        switch (sdkVersion) {
            case 21:
                return new DexExtractor();
            case 22:
                return new NetworkMimeUtils();
            case 23:
                return new PlatformAdapterApi23();
            case 24:
                return new BlastGiftHelper();
            case 25:
                return new SvgaSdkHelper();
            case 26:
                return new PlatformAdapterApi26();
            case 27:
                // On level 27 with a non-zero preview SDK there is no return here, so control
                // falls through to the default branch.
                if (Build.VERSION.PREVIEW_SDK_INT == 0) {
                    return new AppLogger3();
                }
            default:
                return new AztecBarcodeWriter();
        }
    }
}
