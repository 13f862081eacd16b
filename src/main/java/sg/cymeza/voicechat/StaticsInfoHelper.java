/*
 * Fills statistics records with app, device and SDK-setting values. fillStaticsInfo sets the full
 * StaticsInfo field set and fillBaseStaticsInfo a smaller BaseStaticsInfo set. Both take a fresh
 * random guid per call and copy settings-dependent fields only when the SdkSettings argument is
 * non-null. Several device strings are computed once into static DeviceInfo4 fields and reused by
 * later calls while they stay non-empty.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.BaseStaticsInfo;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.HeadBaseStaticsInfo;
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.StaticsInfo;

public final class StaticsInfoHelper {

    public static void fillStaticsInfo(Context context, StaticsInfo staticsInfo, SdkSettings hamoStatisSDK) {
        staticsInfo.appkey = StringBuilderHelper.join(new StringBuilder(), BlastGiftHelper.blastLimit, "");
        // Time is whole seconds since the epoch as a string, so 1234567 ms becomes "1234".
        staticsInfo.time = (System.currentTimeMillis() / 1000) + "";
        staticsInfo.ver = NetworkInfoHelper.getVersionCode(context) + "";
        staticsInfo.guid = UUID.randomUUID().toString();
        staticsInfo.net = DeviceInfo4.getNetworkType(context) + "";
        staticsInfo.sjp = Build.MANUFACTURER;
        staticsInfo.sjm = Build.MODEL;
        // Each cached DeviceInfo4 value is rebuilt whenever it is null or empty, so a failed or
        // empty lookup is retried on the next call.
        if (TextUtils.isEmpty(DeviceInfo4.channelName)) {
            DeviceInfo4.channelName = StringConcat2.concat("Android", Build.VERSION.RELEASE);
        }
        staticsInfo.mbos = DeviceInfo4.channelName;
        if (TextUtils.isEmpty(DeviceInfo4.osVersion)) {
            Locale locale = Locale.getDefault();
            DeviceInfo4.osVersion = IntFieldAppender.join(locale.getLanguage(), "-", locale.getCountry());
        }
        staticsInfo.mbl = DeviceInfo4.osVersion;
        // Stores the default display size as width, "x", height; for example 1080 and 2340 give
        // "1080x2340". Without a WindowManager it stores an empty string, which is recomputed the
        // next time.
        if (TextUtils.isEmpty(DeviceInfo4.languageCode)) {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                if (windowManager == null) {
                    DeviceInfo4.languageCode = "";
                } else {
                    Point point = new Point();
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    point.x = defaultDisplay.getWidth();
                    point.y = defaultDisplay.getHeight();
                    DeviceInfo4.languageCode = point.x + "x" + point.y;
                }
            } catch (Exception ignored) {
            }
        }
        staticsInfo.sr = DeviceInfo4.languageCode;
        if (TextUtils.isEmpty(DeviceInfo4.appVersion)) {
            try {

                // Keeps the first comma-separated part of the SIM operator. It falls back to the
                // second part only when there are exactly two parts and the first is empty. A 5-
                // or 6-character result such as "46001" becomes "460:01". A null operator leaves
                // the cached value null.
                TelephonyManager systemService = (TelephonyManager) context.getSystemService("phone");
                if (systemService != null) {
                    DeviceInfo4.appVersion = systemService.getSimOperator();
                    if (!TextUtils.isEmpty(DeviceInfo4.appVersion)) {
                        String[] split = DeviceInfo4.appVersion.split(",");
                        if (split.length > 0 && !TextUtils.isEmpty(split[0])) {
                            DeviceInfo4.appVersion = split[0];
                        } else if (split.length == 2 && !TextUtils.isEmpty(split[1])) {
                            DeviceInfo4.appVersion = split[1];
                        }
                        // Insert a separator between the country code and the network code
                        if (DeviceInfo4.appVersion.length() == 5 || DeviceInfo4.appVersion.length() == 6) {
                            DeviceInfo4.appVersion = DeviceInfo4.appVersion.substring(0, 3) + ":" + DeviceInfo4.appVersion.substring(3);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        staticsInfo.ntm = DeviceInfo4.appVersion;
        staticsInfo.aid = DeviceInfo4.getAndroidId(context);
        staticsInfo.deviceid = DeviceInfo4.getDeviceId();
        // Without settings, from, sys, imei, mac, hdid, uid, alpha, countryCode and the event map
        // are left as they were. With settings, sys is fixed to "0" and imei and mac to empty
        // strings.
        if (hamoStatisSDK != null) {
            staticsInfo.from = hamoStatisSDK.getConfig().getFrom();
            hamoStatisSDK.getConfig().getClass();
            staticsInfo.sys = "0";
            hamoStatisSDK.getConfig().getClass();
            staticsInfo.imei = "";
            hamoStatisSDK.getConfig().getClass();
            staticsInfo.mac = "";
            staticsInfo.hdid = hamoStatisSDK.getConfig().getHdid();
            staticsInfo.uid = AppIdCache.getAppId();
            staticsInfo.alpha = hamoStatisSDK.getConfig().getAlpha() + "";
            staticsInfo.countryCode = hamoStatisSDK.getConfig().getCountry();
            // A null event map is replaced with an empty HashMap and an error is logged, so the
            // merge of the settings' event parameters below always has a target.
            if (staticsInfo.eventMap == null) {
                staticsInfo.eventMap = new HashMap();
                DeviceIdStore.logError("HamoStatisSDK", "StaticsInfo eventMap is null !!!!!");
            }
            Map<String, String> resultEventMap = staticsInfo.eventMap;
            BaseInfoProvider infoProvider = hamoStatisSDK.getConfig();
            staticsInfo.uri();

            Collections.unmodifiableMap(staticsInfo.eventMap);
            StatisMapUtils.mergeParams(resultEventMap, infoProvider.getEventParams());

        }
        // An empty device id from DeviceInfo4 falls back to NetworkInfoHelper.getDeviceIdHash.
        if (TextUtils.isEmpty(staticsInfo.deviceid)) {
            staticsInfo.deviceid = NetworkInfoHelper.getDeviceIdHash(context);
        }
        // Header records also get mcc: the first three characters of the network operator name
        // parsed as an int, such as 310 from "310260". A null context, a shorter name or a
        // non-numeric prefix leaves 0. sdkversion is Build.VERSION.SDK_INT narrowed to a byte.
        if (staticsInfo instanceof HeadBaseStaticsInfo) {
            HeadBaseStaticsInfo headBaseStaticsInfo = (HeadBaseStaticsInfo) staticsInfo;
            int mcc = 0;
            if (context != null) {
                String networkOperatorName = NetworkInfoHelper.getNetworkOperatorName(context);
                if (networkOperatorName != null && networkOperatorName.length() >= 3) {
                    try {
                        mcc = Integer.parseInt(networkOperatorName.substring(0, 3));
                    } catch (Exception ignored) {
                    }
                }
            }
            headBaseStaticsInfo.mcc = mcc;
            headBaseStaticsInfo.sdkversion = (byte) Build.VERSION.SDK_INT;
            headBaseStaticsInfo.rom = Build.VERSION.RELEASE;
        }
    }

    /**
     * Unlike fillStaticsInfo, it sets no time, no cached DeviceInfo4 strings and no device id. It
     * stores the network type as a byte rather than a string.
     */
    public static void fillBaseStaticsInfo(Context context, BaseStaticsInfo baseStaticsInfo, SdkSettings hamoStatisSDK) {
        baseStaticsInfo.appkey = StringBuilderHelper.join(new StringBuilder(), BlastGiftHelper.blastLimit, "");
        baseStaticsInfo.ver = NetworkInfoHelper.getVersionCode(context) + "";
        baseStaticsInfo.guid = UUID.randomUUID().toString();
        if (hamoStatisSDK != null) {
            baseStaticsInfo.from = hamoStatisSDK.getConfig().getFrom();
            hamoStatisSDK.getConfig().getClass();
            baseStaticsInfo.sys = "0";
            baseStaticsInfo.hdid = hamoStatisSDK.getConfig().getHdid();
            baseStaticsInfo.uid = AppIdCache.getAppId();
            baseStaticsInfo.alpha = hamoStatisSDK.getConfig().getAlpha() + "";
            baseStaticsInfo.countryCode = hamoStatisSDK.getConfig().getCountry();
            if (baseStaticsInfo.eventMap == null) {
                baseStaticsInfo.eventMap = new HashMap();
                DeviceIdStore.logError("HamoStatisSDK", "StaticsInfo eventMap is null !!!!!");
            }
            Map<String, String> resultEventMap = baseStaticsInfo.eventMap;
            BaseInfoProvider infoProvider = hamoStatisSDK.getConfig();
            baseStaticsInfo.uri();

            Collections.unmodifiableMap(baseStaticsInfo.eventMap);
            StatisMapUtils.mergeParams(resultEventMap, infoProvider.getEventParams());

        }
        baseStaticsInfo.netType = (byte) DeviceInfo4.getNetworkType(context);
        baseStaticsInfo.model = Build.MODEL;
        baseStaticsInfo.osVersion = Build.VERSION.RELEASE;
    }
}
