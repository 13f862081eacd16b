/*
 * Device checks based on android.os.Build fields. isTranssionPhone looks for any of five
 * substrings in the lowercased BRAND and keeps the answer in a static Boolean after the first
 * call. isInfinixDevice compares MANUFACTURER exactly against three names on every call, and a
 * remote settings switch can turn that check off.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings;

public final class PhoneUtils {
    public static Boolean infinixCache = null;
    public static Boolean transssionResult = null;
    public static String manufacturerCache;
    public static Boolean transssionCache = null;
    /**
     * Read once in the static initializer, so it stays the same for the whole process.
     */
    public static final String brand;
    /** HarmonyOS check and version, worked out once by DeviceInfoActivity and kept here. */
    public static Boolean isHarmony;
    public static String harmonyVersion;

    public static boolean isTranssionPhone() {
        // Computed only while the cached result is null, so the brand scan and its log line run
        // once per process in the usual case.
        if (transssionResult == null) {
            ArrayList arrayList = new ArrayList();
            arrayList.add("infinix");
            arrayList.add("tecno");
            arrayList.add("itel");
            // These spellings use U+0131 in place of i, matching what toLowerCase in a Turkish
            // default locale produces from an upper-case brand.
            arrayList.add("\u0131nfinix");
            arrayList.add("\u0131nf\u0131n\u0131x");
            String lowerCase = brand.toLowerCase();
            AppLog.error("PhoneUtils", "isTranssionPhone [brand]=" + lowerCase + "#");
            Iterator it = arrayList.iterator();
            boolean z = false;
            while (true) {
                if (it.hasNext()) {
                    if (lowerCase.contains((String) it.next())) {
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            transssionResult = Boolean.valueOf(z);
        }
        return transssionResult.booleanValue();
    }

    public static boolean isInfinixDevice() {
        // When settings are initialised and the switch is off, the answer is false for any device.
        // Before initialisation the manufacturer check always runs.
        if (SettingsManager2.isInitialized() && !SettingsManager2.getSettings(RotyLiveAppConfigSettings.class).getTranssionOptSwitch()) {
            return false;
        }
        String str = Build.MANUFACTURER;
        // Exact, case-sensitive comparisons, so for example "Infinix" does not match.
        return TextUtils.equals(str, "INFINIX MOBILITY LIMITED") || TextUtils.equals(str, "TECNO MOBILE LIMITED") || TextUtils.equals(str, "itel");
    }

    static {
        String str = Build.MODEL;
        brand = Build.BRAND;
    }
}
