/*
 * Checks whether the device runs at least Android 13 (Tiramisu) or Android 12 (S). Preview builds
 * on the API level just below are also counted.
 */
package sg.cymeza.voicechat;

import android.os.Build;

import java.util.Locale;

public final class VersionChecker {
    public static boolean isAndroidTiramisuOrLater() {
        boolean atLeast;
        int i10 = Build.VERSION.SDK_INT;
        if (i10 >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        // Between S_V2 and Tiramisu, only a non-release codename can pass. It passes when it sorts
        // at or after "TIRAMISU" ignoring case, so the codename "Tiramisu" on API 32 returns true.
        if (i10 < Build.VERSION_CODES.S_V2) {
            return false;
        }
        String str = Build.VERSION.CODENAME;
        if ("REL".equals(str)) {
            return false;
        }
        Locale locale = Locale.ROOT;
        atLeast = str.toUpperCase(locale).compareTo("Tiramisu".toUpperCase(locale)) >= 0;
        return atLeast;
    }

    public static boolean isAndroidSOrLater() {
        boolean atLeast;
        int i10 = Build.VERSION.SDK_INT;
        if (i10 >= Build.VERSION_CODES.S) {
            return true;
        }
        if (i10 < Build.VERSION_CODES.R) {
            return false;
        }
        String str = Build.VERSION.CODENAME;
        // A release build at API 30 is below S; a preview with codename "S" returns true, while
        // "R" returns false.
        if ("REL".equals(str)) {
            return false;
        }
        Locale locale = Locale.ROOT;
        atLeast = str.toUpperCase(locale).compareTo("S".toUpperCase(locale)) >= 0;
        return atLeast;
    }
}
