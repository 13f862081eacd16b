/*
 * Collects device and environment values, caching most of them in static fields. The screen
 * resolution, device id and Android id are looked up only while their cached string is empty. The
 * active network info is reused for up to 10 seconds. getNetworkType reduces the platform network
 * type and subtype to a small code, and networkTypeName turns that code into a label.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

public final class DeviceInfo4 {
    public static String androidId;
    public static String appVersion;
    public static NetworkInfo activeNetworkInfo = null;
    /**
     * Wall-clock time of the last refresh of activeNetworkInfo, compared against 10000 ms in
     * getNetworkType.
     */
    public static long networkInfoTimeMs = 0;
    public static int networkSubtype = 0;
    public static String channelName;
    public static String deviceId;
    public static String languageCode;
    public static String osVersion;
    /**
     * Empty means not yet measured; getScreenResolution fills it as width_height.
     */
    public static String screenResolution = "";
    public static int densityDpi;

    static {
        androidId = "";
    }

    /**
     * Labels codes from getNetworkType: 3 wifi, 2 3g, 1 2g, 4 4g, 5 5g, and anything else,
     * including 0, other.
     */
    public static String networkTypeName(int networkType) {
        if (3 == networkType) {
            return "wifi";
        }
        if (2 == networkType) {
            return "3g";
        }
        if (1 == networkType) {
            return "2g";
        }
        if (4 == networkType) {
            return "4g";
        }
        return 5 == networkType ? "5g" : "other";
    }

    public static String getScreenResolution(Context context) {
        Point point;
        // The size is measured once, and later calls return the cached string even if the display
        // or orientation changes.
        if (TextUtils.isEmpty(screenResolution)) {
            // With no window manager it falls back to display metrics. Otherwise getRealSize gives
            // the full display size including system bars, for example 1080_2340.
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (windowManager == null) {
                point = new Point(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
            } else {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                point = new Point();
                defaultDisplay.getRealSize(point);
            }
            screenResolution = point.x + "_" + point.y;
        }
        return screenResolution;
    }

    public static int getNetworkType(Context context) {
        boolean needsRefresh;
        // A null context, no active network, or any exception from the connectivity lookup all
        // yield 0.
        if (context == null) {
            return 0;
        }
        NetworkInfo networkInfo = activeNetworkInfo;
        // the cached network info is refreshed at most every 10 seconds
        if (networkInfo != null && System.currentTimeMillis() - networkInfoTimeMs < 10000) {
            needsRefresh = false;
        } else {
            needsRefresh = true;
        }
        // A null cached value also forces a lookup, so with no active network every call queries
        // the system again.
        if (needsRefresh) {
            try {
                networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                activeNetworkInfo = networkInfo;
                networkInfoTimeMs = System.currentTimeMillis();
            } catch (Exception e) {
                return 0;
            }
        }
        if (networkInfo == null) {
            return 0;
        }
        int type = networkInfo.getType();
        // Type 1 is Wi-Fi and type 0 is mobile in ConnectivityManager; other types, such as
        // Ethernet, end up as 0.
        if (type == 1) {
            return 3;
        }
        if (type == 0) {
            // Subtypes follow TelephonyManager's network type constants. For example, 1 GPRS gives
            // 1 (2g), 3 UMTS gives 2 (3g), 13 LTE gives 4 and 20 NR gives 5. Unlisted subtypes,
            // such as 0, fall through to 0.
            switch (networkInfo.getSubtype()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return 1;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                case 18:
                    return 2;
                case 13:
                    return 4;
                case 20:
                    return 5;
            }
        }
        return 0;
    }

    public static String getLanguage(Context context) {
        Resources resources;
        Locale locale = Locale.US;
        // A null context, resources or locale each fall back to Locale.US, so those cases yield
        // "en".
        if (context == null || (resources = context.getResources()) == null || (locale = resources.getConfiguration().locale) == null) {
            locale = Locale.US;
        }
        String language = locale.getLanguage();
        if (language == null) {
            return "";
        }
        return language.toLowerCase();
    }

    public static String getDeviceId() {
        // The id is fetched from the chat settings config, and an empty result is fetched again on
        // the next call.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ChatSettingsHolder.getFactory().getConfig().getDeviceId();
        }
        return deviceId;
    }

    public static String getAndroidId(Context context) {
        // A thrown exception is swallowed and leaves the value as it was. Because isEmpty also
        // treats null as empty, a null or failed lookup is retried on the next call.
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Exception e) {
            }
        }
        return androidId;
    }
}
