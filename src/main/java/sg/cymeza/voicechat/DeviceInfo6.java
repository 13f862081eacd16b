/*
 * Builds a snapshot of device and install attributes held as strings, and converts it to and from
 * JSON, a flat string map and a log line. collect fills a fresh instance from the package manager,
 * the data partition size, running processes, DeviceInfo3, stored preferences, remote settings and
 * NetworkUtils system properties, and fromJson rebuilds one from text written by toJson.
 * getDeviceId derives an id from a snapshot, while isSameAs and score compare it with earlier
 * snapshots; score weighs each field against the first entry of a list. JSON and map keys match
 * each other, with sn and lcd_density naming serialNumber and lcdDensity.
 */
package sg.cymeza.voicechat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.core.pref.MultiprocessSharedPreferences;
import sg.cymeza.voicechat.sdk.network.util.DeviceId;
import sg.dalvadex.live.abconfig.RotyLiveSettings;

public final class DeviceInfo6 {
    public String advertisingId;
    public String androidId;
    /**
     * Text of the package's first install time in milliseconds, or "0" when collect could not read
     * it.
     */
    public String appFirstInstallTime;
    public String externalMsg;
    /**
     * collect always sets this to an empty string, so only an instance from fromJson can carry a
     * value here.
     */
    public String imei;
    public String lcdDensity;
    /**
     * Can stay null after collect when no running process has the package's name.
     */
    public String linuxUid;
    public String manufacturer;
    public String model;
    public String product;
    /**
     * Total size of the data partition in bytes as text, or "0" when it could not be read.
     */
    public String romCapacity;
    public String serialNumber;

    /**
     * True only when both values are non-empty and unequal, so a missing value on either side
     * never counts as a change: ("A", "B") gives true, ("A", "") gives false.
     */
    public static boolean isDifferentNonEmpty(String value, String other) {
        return !TextUtils.isEmpty(value) && !TextUtils.isEmpty(other) && !TextUtils.equals(value, other);
    }

    /**
     * Only value has to be non-empty, since an equal other is then non-empty as well: ("A", "A")
     * gives true, ("", "") gives false.
     */
    public static boolean isSameNonEmpty(String value, String other) {
        return !TextUtils.isEmpty(value) && TextUtils.equals(value, other);
    }

    /**
     * Always returns a new instance and never null. Failed reads leave "0" for the install time
     * and capacity and null for linuxUid. The application context has to be a
     * ConfigurableApplication, or the cast throws.
     */
    public static DeviceInfo6 collect(Context context) {
        DeviceInfo6 info = new DeviceInfo6();
        // Only read so that NetworkUtils is initialised before its helpers run
        HashSet<Integer> set = NetworkUtils.thirdGenSubtypes;
        PackageManager packageManager = context.getPackageManager();
        long installTime = 0;
        try {
            // On any failure installTime stays 0, so the stored text is "0" and not null.
            installTime = packageManager.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception unused) {
        }
        info.appFirstInstallTime = String.valueOf(installTime);
        long capacity = 0;
        try {
            File dataDirectory = Environment.getDataDirectory();
            StatFs statFs = new StatFs(dataDirectory.getPath());
            // The long cast comes before the multiply so large partitions do not overflow int:
            // 4096-byte blocks times 30,000,000 blocks is 122,880,000,000 bytes, far past the int
            // range.
            capacity = (long) statFs.getBlockSize() * statFs.getBlockCount();
        } catch (Exception unused2) {
        }
        info.romCapacity = String.valueOf(capacity);
        info.imei = "";
        info.linuxUid = getUid(context);
        DeviceInfo3.init(context);
        info.androidId = DeviceInfo3.androidId;
        DeviceInfo3.init(context);
        ConfigurableApplication application = (ConfigurableApplication) context.getApplicationContext();
        // In a debuggable build a missing DeviceId.provider is a hard error; otherwise collection
        // goes on and only logs it below.
        if (DeviceId.provider == null && application.isDebuggable()) {
            throw new IllegalStateException("## must call DeviceId.config() to set profile!!!");
        }
        String advertisingId = "";
        // The advertising id is chosen in order: the stored custom random value in the app_status
        // preferences, then the remote setting, then NetworkUtils.cachedText.
        if (DeviceId.provider != null) {
            String customRandom = MultiprocessSharedPreferences.getPreferences("app_status").getString("custom_invite_device_id_random", "");
            if (TextUtils.isEmpty(customRandom)) {
                String fetchInviteDeviceidRadom = RotyLiveSettings.INSTANCE.fetchInviteDeviceidRadom();
                if (TextUtils.isEmpty(fetchInviteDeviceidRadom)) {
                    LogFacade.verbose("mark", "getAdvertisingId:" + NetworkUtils.cachedText);
                    advertisingId = NetworkUtils.cachedText;
                } else {
                    YYLog.info("DeviceIdInitTask", "advertId: use deviceIdRadom");
                    advertisingId = fetchInviteDeviceidRadom;
                }
            } else {
                YYLog.info("DeviceIdInitTask", "advertId: use customRandom");
                advertisingId = customRandom;
            }
        } else {
            YYLog.error("DeviceId", "sProfile is null!!!");
        }
        // Also the only source on the path without a provider; if cachedText is itself empty, the
        // id stays empty.
        if (TextUtils.isEmpty(advertisingId)) {
            LogFacade.verbose("mark", "getAdvertisingId:" + NetworkUtils.cachedText);
            advertisingId = NetworkUtils.cachedText;
        }
        info.advertisingId = advertisingId;
        // Each of these fields is read from a system property by key.
        info.serialNumber = NetworkUtils.getSystemPropertyValue("ro.serialno");
        info.product = NetworkUtils.getSystemPropertyValue("ro.build.product");
        info.manufacturer = NetworkUtils.getSystemPropertyValue("ro.product.manufacturer");
        info.model = NetworkUtils.getSystemPropertyValue("ro.product.model");
        info.lcdDensity = NetworkUtils.getSystemPropertyValue("ro.sf.lcd_density");
        info.externalMsg = NetworkUtils.syncExternalValue(context, null);
        // Logs every field, identifiers included, in the toString form.
        YYLog.info("DFInfo", "getDFInfo: " + info.toString());
        return info;
    }

    /**
     * Returns null for empty or malformed input. Keys missing from the JSON come back as empty
     * strings from optString, not as null.
     */
    public static DeviceInfo6 fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            DeviceInfo6 info = new DeviceInfo6();
            JSONObject object = new JSONObject(json);
            info.appFirstInstallTime = object.optString("appFirstInstallTime");
            info.romCapacity = object.optString("romCapacity");
            info.imei = object.optString("imei");
            info.linuxUid = object.optString("linuxUid");
            info.androidId = object.optString("androidId");
            info.advertisingId = object.optString("advertisingId");
            info.serialNumber = object.optString("sn");
            info.product = object.optString("product");
            info.manufacturer = object.optString("manufacturer");
            info.model = object.optString("model");
            info.lcdDensity = object.optString("lcd_density");
            info.externalMsg = object.optString("externalMsg");
            return info;
        } catch (JSONException unused) {
            return null;
        }
    }

    // Linux uid of the process that runs under the package name, or null
    private static String getUid(Context context) {
        try {
            // "activity" is the value of Context.ACTIVITY_SERVICE.
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity"))
                    .getRunningAppProcesses();
            if (runningAppProcesses != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                    String processName = processInfo.processName;
                    if (processName != null && processName.equals(context.getPackageName())) {
                        return Integer.toString(processInfo.uid);
                    }
                }
            }
        } catch (Exception e) {
            LogFacade.error("h3c", "getUid throw exception", e);
        }
        return null;
    }

    /**
     * Null fields become empty strings, so the map never holds null values; the keys match those
     * of toJson.
     */
    public final HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        String appFirstInstallTime = this.appFirstInstallTime;
        if (appFirstInstallTime == null) {
            appFirstInstallTime = "";
        }
        map.put("appFirstInstallTime", appFirstInstallTime);
        String romCapacity = this.romCapacity;
        if (romCapacity == null) {
            romCapacity = "";
        }
        map.put("romCapacity", romCapacity);
        String imei = this.imei;
        if (imei == null) {
            imei = "";
        }
        map.put("imei", imei);
        String linuxUid = this.linuxUid;
        if (linuxUid == null) {
            linuxUid = "";
        }
        map.put("linuxUid", linuxUid);
        String androidId = this.androidId;
        if (androidId == null) {
            androidId = "";
        }
        map.put("androidId", androidId);
        String advertisingId = this.advertisingId;
        if (advertisingId == null) {
            advertisingId = "";
        }
        map.put("advertisingId", advertisingId);
        String serialNumber = this.serialNumber;
        if (serialNumber == null) {
            serialNumber = "";
        }
        map.put("sn", serialNumber);
        String product = this.product;
        if (product == null) {
            product = "";
        }
        map.put("product", product);
        String manufacturer = this.manufacturer;
        if (manufacturer == null) {
            manufacturer = "";
        }
        map.put("manufacturer", manufacturer);
        String model = this.model;
        if (model == null) {
            model = "";
        }
        map.put("model", model);
        String lcdDensity = this.lcdDensity;
        if (lcdDensity == null) {
            lcdDensity = "";
        }
        map.put("lcd_density", lcdDensity);
        String externalMsg = this.externalMsg;
        map.put("externalMsg", externalMsg != null ? externalMsg : "");
        return map;
    }

    @Override
    public final String toString() {
        // Null fields print as the text "null", unlike toMap, which writes empty strings.
        StringBuilder builder = new StringBuilder("[DFData  appFirstInstallTime:");
        builder.append(this.appFirstInstallTime);
        builder.append(",romCapacity:");
        builder.append(this.romCapacity);
        builder.append(",imei:");
        builder.append(this.imei);
        builder.append(",linuxUid:");
        builder.append(this.linuxUid);
        builder.append(",androidId:");
        builder.append(this.androidId);
        builder.append(",advertisingId:");
        builder.append(this.advertisingId);
        builder.append(",sn:");
        builder.append(this.serialNumber);
        builder.append(",product:");
        builder.append(this.product);
        builder.append(",manufacturer:");
        builder.append(this.manufacturer);
        builder.append(",model:");
        builder.append(this.model);
        builder.append(",lcd_density:");
        builder.append(this.lcdDensity);
        builder.append(",externalMsg:");
        builder.append(this.externalMsg);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Returns null if JSON building fails. JSONObject.put with a null value leaves the key out, so
     * a null field such as linuxUid comes back from fromJson as an empty string.
     */
    public final String toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("appFirstInstallTime", this.appFirstInstallTime);
            object.put("romCapacity", this.romCapacity);
            object.put("imei", this.imei);
            object.put("linuxUid", this.linuxUid);
            object.put("androidId", this.androidId);
            object.put("advertisingId", this.advertisingId);
            object.put("sn", this.serialNumber);
            object.put("product", this.product);
            object.put("manufacturer", this.manufacturer);
            object.put("model", this.model);
            object.put("lcd_density", this.lcdDensity);
            object.put("externalMsg", this.externalMsg);
            return object.toString();
        } catch (JSONException unused) {
            return null;
        }
    }

    /**
     * Falls back from advertisingId to imei to androidId, taking the first that is non-empty. When
     * all three are empty, each call returns a new random UUID, so the result is not stable in
     * that case.
     */
    public final String getDeviceId() {
        if (!TextUtils.isEmpty(this.advertisingId)) {
            YYLog.info("DeviceId", "DFInfo get deviceId by advertisingId:" + this.advertisingId);
            return this.advertisingId;
        }
        if (!TextUtils.isEmpty(this.imei)) {
            YYLog.info("DeviceId", "DFInfo get deviceId by imei:" + this.imei);
            return this.imei;
        }
        if (!TextUtils.isEmpty(this.androidId)) {
            YYLog.info("DeviceId", "DFInfo get deviceId by androidId:" + this.androidId);
            return this.androidId;
        }
        YYLog.info("DeviceId", "get deviceId by randomUUID.");
        return UUID.randomUUID().toString();
    }

    /**
     * TextUtils.equals counts two nulls as equal but null and "" as different, so a collected
     * snapshot with a null linuxUid is not the same as its JSON round trip, which holds "".
     */
    public final boolean isSameAs(DeviceInfo6 other) {
        return other != null && TextUtils.equals(this.appFirstInstallTime, other.appFirstInstallTime) && TextUtils.equals(this.romCapacity, other.romCapacity) && TextUtils.equals(this.imei, other.imei) && TextUtils.equals(this.linuxUid, other.linuxUid) && TextUtils.equals(this.androidId, other.androidId) && TextUtils.equals(this.advertisingId, other.advertisingId) && TextUtils.equals(this.serialNumber, other.serialNumber) && TextUtils.equals(this.product, other.product) && TextUtils.equals(this.manufacturer, other.manufacturer) && TextUtils.equals(this.model, other.model) && TextUtils.equals(this.lcdDensity, other.lcdDensity) && TextUtils.equals(this.externalMsg, other.externalMsg);
    }

    /**
     * Starts from 100 and takes off a penalty for each field that differs from the first list
     * entry. An empty list or a null first entry gives 100 at once.
     */
    public final short score(LinkedList<DeviceInfo6> infos) {
        if (infos.isEmpty()) {
            YYLog.info("DFInfo", "infos=" + infos);
            return (short) 100;
        }
        DeviceInfo6 first = infos.getFirst();
        if (first == null) {
            YYLog.info("DFInfo", "first=null");
            return (short) 100;
        }
        // A field costs 10 when this snapshot and the first entry both have it non-empty and
        // different; romCapacity costs 5.
        int installTimeScore = isDifferentNonEmpty(this.appFirstInstallTime, first.appFirstInstallTime) ? 10 : 0;
        int romCapacityScore = isDifferentNonEmpty(this.romCapacity, first.romCapacity) ? 5 : 0;
        int imeiScore = isDifferentNonEmpty(this.imei, first.imei) ? 10 : 0;
        int linuxUidScore = isDifferentNonEmpty(this.linuxUid, first.linuxUid) ? 10 : 0;
        int androidIdScore = isDifferentNonEmpty(this.androidId, first.androidId) ? 10 : 0;
        int advertisingIdScore = isDifferentNonEmpty(this.advertisingId, first.advertisingId) ? 10 : 0;
        int serialNumberScore = isDifferentNonEmpty(this.serialNumber, first.serialNumber) ? 10 : 0;
        int productScore = isDifferentNonEmpty(this.product, first.product) ? 10 : 0;
        int manufacturerScore = isDifferentNonEmpty(this.manufacturer, first.manufacturer) ? 10 : 0;
        int modelScore = isDifferentNonEmpty(this.model, first.model) ? 10 : 0;
        int lcdDensityScore = isDifferentNonEmpty(this.lcdDensity, first.lcdDensity) ? 10 : 0;
        // The check is inverted for externalMsg: it costs 10 unless both sides hold the same
        // non-empty text, so two empty values are still charged.
        int externalMsgScore = isSameNonEmpty(this.externalMsg, first.externalMsg) ? 0 : 10;
        // Later entries only make an existing penalty heavier: each one that matches the first
        // entry's non-empty value adds 1. If this.model is "A", the first model is "B" and two
        // later entries also hold "B", modelScore goes 10, 11, 12.
        for (int i = 1; i < infos.size(); i++) {
            DeviceInfo6 other = infos.get(i);
            // Null entries after the first are skipped without any effect.
            if (other != null) {
                installTimeScore += installTimeScore != 0 && isSameNonEmpty(first.appFirstInstallTime, other.appFirstInstallTime) ? 1 : 0;
                romCapacityScore += romCapacityScore != 0 && isSameNonEmpty(first.romCapacity, other.romCapacity) ? 1 : 0;
                imeiScore += imeiScore != 0 && isSameNonEmpty(first.imei, other.imei) ? 1 : 0;
                linuxUidScore += linuxUidScore != 0 && isSameNonEmpty(first.linuxUid, other.linuxUid) ? 1 : 0;
                androidIdScore += androidIdScore != 0 && isSameNonEmpty(first.androidId, other.androidId) ? 1 : 0;
                advertisingIdScore += advertisingIdScore != 0 && isSameNonEmpty(first.advertisingId, other.advertisingId) ? 1 : 0;
                serialNumberScore += serialNumberScore != 0 && isSameNonEmpty(first.serialNumber, other.serialNumber) ? 1 : 0;
                productScore += productScore != 0 && isSameNonEmpty(first.product, other.product) ? 1 : 0;
                manufacturerScore += manufacturerScore != 0 && isSameNonEmpty(first.manufacturer, other.manufacturer) ? 1 : 0;
                modelScore += modelScore != 0 && isSameNonEmpty(first.model, other.model) ? 1 : 0;
                lcdDensityScore += lcdDensityScore != 0 && isSameNonEmpty(first.lcdDensity, other.lcdDensity) ? 1 : 0;
                externalMsgScore += externalMsgScore != 0 && isSameNonEmpty(first.externalMsg, other.externalMsg) ? 1 : 0;
            }
        }
        // With every field changed and a single entry the penalties add up to 115, so the total
        // can fall below zero; that is clamped further down.
        short total = (short) (100 - installTimeScore);
        total = (short) (total - romCapacityScore);
        total = (short) (total - imeiScore);
        total = (short) (total - linuxUidScore);
        total = (short) (total - androidIdScore);
        total = (short) (total - advertisingIdScore);
        total = (short) (total - serialNumberScore);
        total = (short) (total - productScore);
        total = (short) (total - manufacturerScore);
        total = (short) (total - modelScore);
        total = (short) (total - lcdDensityScore);
        // The externalMsg penalty counts only when some other field already lowered the total. If
        // only externalMsg differs, the total stays 100 and 100 is returned.
        short result = (short) (total - (total == 100 ? 0 : externalMsgScore));
        // A lowered score is logged with one part for each nonzero penalty, ending in "end". With
        // only the model example above, the result is 100 - 12 = 88.
        if (result != 100) {
            StringBuilder sb = new StringBuilder();
            if (installTimeScore != 0) {
                sb.append("appFirstInstallTimeScore=");
                sb.append(installTimeScore);
                sb.append(", ");
            }
            if (romCapacityScore != 0) {
                sb.append("romCapacityScore=");
                sb.append(romCapacityScore);
                sb.append(", ");
            }
            if (imeiScore != 0) {
                sb.append("imeiScore=");
                sb.append(imeiScore);
                sb.append(", ");
            }
            if (linuxUidScore != 0) {
                sb.append("linuxUidScore=");
                sb.append(linuxUidScore);
                sb.append(", ");
            }
            if (androidIdScore != 0) {
                sb.append("androidIdScore=");
                sb.append(androidIdScore);
                sb.append(", ");
            }
            if (advertisingIdScore != 0) {
                sb.append("advertisingIdScore=");
                sb.append(advertisingIdScore);
                sb.append(", ");
            }
            if (serialNumberScore != 0) {
                sb.append("snScore=");
                sb.append(serialNumberScore);
                sb.append(", ");
            }
            if (productScore != 0) {
                sb.append("productScore=");
                sb.append(productScore);
                sb.append(", ");
            }
            if (manufacturerScore != 0) {
                sb.append("manufacturerScore=");
                sb.append(manufacturerScore);
                sb.append(", ");
            }
            if (modelScore != 0) {
                sb.append("modelScore=");
                sb.append(modelScore);
                sb.append(", ");
            }
            if (lcdDensityScore != 0) {
                sb.append("lcd_densityScore=");
                sb.append(lcdDensityScore);
                sb.append(", ");
            }
            if (externalMsgScore != 0) {
                sb.append("externalMsgScore=");
                sb.append(externalMsgScore);
                sb.append(", ");
            }
            sb.append("end");
            YYLog.info("DFInfo", "df score: " + ((int) result) + " detail: " + sb.toString());
            // Negative results become 0, so a lowered score always lies between 0 and 99.
            if (result <= 0) {
                return (short) 0;
            }
            return result;
        }
        return result;
    }
}
