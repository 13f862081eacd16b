/*
 * Detects the device ROM once, at class load, from system properties. MIUI is checked first and
 * EMUI only when MIUI is absent, so at most one of isMIUI and isEMUI is true. The version flags
 * are set from the property values, and the result is logged with the time spent. getRomName
 * reports a name and falls back to a Flyme check, then Build.DISPLAY.
 */
package sg.cymeza.voicechat;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class RomProperty {
    public static boolean isMIUIv5;
    public static boolean isEMUIv2p;
    public static boolean isEMUIv3;
    public static boolean isMIUIv6;

    public static boolean isEMUI;

    public static final boolean isMIUI;

    public static String emuiVersion;


    public static String miuiVersion;



    static {
        long startTime = SystemClock.uptimeMillis();
        String miuiName = NetworkUtils.getSystemProperty("ro.miui.ui.version.name");
        boolean emuiV2p = false;
        boolean hasMiui;
        // A blank or whitespace-only property counts as absent.
        if (miuiName != null && !miuiName.trim().isEmpty()) {
            hasMiui = true;
        } else {
            hasMiui = false;
        }

        isMIUI = hasMiui;
        if (hasMiui) {
            miuiVersion = miuiName;
            isMIUIv5 = "V5".equals(miuiVersion);
            isMIUIv6 = "V6".equals(miuiVersion);
        } else {
            String emuiName = NetworkUtils.getSystemProperty("ro.build.version.emui");
            boolean hasEmui;
            if (emuiName != null && !emuiName.trim().isEmpty()) {
                hasEmui = true;
            } else {
                hasEmui = false;
            }

            isEMUI = hasEmui;
            if (hasEmui) {
                emuiVersion = emuiName;
                // Text after the first ten characters is parsed as a leading signed integer,
                // stopping at the first non-digit. For "EmotionUI_3.0" that part is "3.0", which
                // gives 3, so isEMUIv2p and isEMUIv3 both become true.
                if (emuiVersion.length() > 10) {
                    String versionPart = emuiVersion.substring(10);
                    if (!TextUtils.isEmpty(versionPart)) {
                        int number = 0;
                        boolean negative = versionPart.charAt(0) == '-';
                        int index = 0;
                        if (versionPart.charAt(0) == '-') {
                            index = 1;
                        }
                        if (versionPart.charAt(0) == '+') {
                            index = 1;
                        }


                        for (; index < versionPart.length(); ++index) {
                            char digit = versionPart.charAt(index);
                            if (digit < '0' || digit > '9') {
                                break;
                            }

                            number = number * 10 + (digit - 48);
                        }

                        if (negative) {
                            number = -number;
                        }

                        // Any parsed value of 2 or more, including 10 and above, counts as version
                        // 2 or later.
                        if (number >= 2) {
                            emuiV2p = true;
                        }
                    }

                    // Names of ten characters or fewer leave isEMUIv2p and isEMUIv3 false.
                    isEMUIv2p = emuiV2p;
                    if (isEMUIv2p) {
                        isEMUIv3 = "EmotionUI_3.0".equals(emuiVersion);
                    }
                }
            }
        }

        LogFacade.info(
                "RomProperty",
                "[ROM property]isMIUI:" + isMIUI + ",isMIUIv5:" + isMIUIv5 + ",isMIUIv6:" + isMIUIv6 + ",isEMUI:" + isEMUI + ",sIsEMUIv2p:" + isEMUIv2p + ",isEMUIv3:" + isEMUIv3 + ", cost:" + (SystemClock.uptimeMillis() - startTime)
        );
    }

    public static String getRomName() {
        if (isMIUI) {

            return "MIUI " + miuiVersion;
        } else if (isEMUI) {
            return emuiVersion;
        } else {
            // Flyme is only checked for ROMs that are neither MIUI nor EMUI.
            return getFlymeState() ? "Flyme" : Build.DISPLAY;
        }
    }

    /**
     * Cached Flyme result: -1 means not yet checked, 0 absent, 1 present.
     */
    public static int flymeState = -1;

    private static boolean getFlymeState() {
        if (flymeState == -1) {
            try {
                // getMethod throws when Build has no hasSmartBar method, so absence reaches the
                // catch and stores 0.
                Method method = Build.class.getMethod("hasSmartBar");
                if (method != null) {
                    flymeState = 1;
                } else {
                    flymeState = 0;
                }
            } catch (Exception e) {
                flymeState = 0;
            }
        }
        if (flymeState > 0) {
            return true;
        } else {
            return false;
        }
    }
}
