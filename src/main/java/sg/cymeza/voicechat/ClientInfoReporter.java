/*
 * Gathers client, device, network, SIM, location and cell-tower details into currentInfo as string
 * pairs. It then decides whether that snapshot differs enough from the last reported one to report
 * again. collectInfo clears and refills currentInfo, so it should run before shouldRefresh, which
 * compares currentInfo with reportedInfo and with the last report time stored in prefs. Each
 * lookup that may throw is wrapped, so a failing source leaves its key empty or missing and
 * collection carries on.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Pair;

import com.yy.iheima.outlets.YYServiceUnboundException;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.dalvadex.live.amap.module.proto.LocationInfo;

public final class ClientInfoReporter extends BaseReporter {
    /**
     * Maps the integer from NetworkUtils3.getNetworkType() to the code stored as key_net_type. A
     * type with no entry yields null.
     */
    public static final HashMap<Integer, String> NET_TYPE_NAMES;

    static {
        HashMap<Integer, String> names = new HashMap<>();
        NET_TYPE_NAMES = names;
        // For example, network type 5 is reported as "0" and type 1 as "3".
        names.put(5, "0");
        NET_TYPE_NAMES.put(2, "1");
        NET_TYPE_NAMES.put(3, "2");
        NET_TYPE_NAMES.put(1, "3");
        NET_TYPE_NAMES.put(4, "4");
    }

    /**
     * Returns true when a report is due: there is no stored time, or 5 minutes or more have
     * passed. Within the window it also returns true if the location moved more than 500 m, the
     * key count changed, or a tracked key's value differs. Otherwise it returns false.
     */
    public final boolean shouldRefresh() {
        long now = System.currentTimeMillis();
        long refreshTime = this.prefs.getLong("key_last_report_time", 0);
        // The difference is taken as an absolute value in seconds, so a clock moved backwards is
        // measured by its size. For example, 200000 ms apart gives 200 s, which is under the 300 s
        // limit.
        long diff = Math.abs(now - refreshTime) / 1000;
        if (refreshTime != 0 && diff < TimeUnit.MINUTES.toSeconds(5) && diff >= 0) {
            HashMap<String, String> reportedInfo = this.reportedInfo;
            HashMap<String, String> currentInfo = this.currentInfo;
            if (currentInfo.containsKey("key_latitude") && currentInfo.containsKey("key_longitude")) {
                // A location present now but absent from the last report counts as a change.
                if (!reportedInfo.containsKey("key_latitude") || !reportedInfo.containsKey("key_longitude")) {
                    return true;
                }
                Location lastLoc = new Location("loc1");
                Location currentLoc = new Location("loc2");
                // The parsed integer is divided by 1000000, so a stored "1352000" becomes 1.352
                // degrees.
                lastLoc.setLatitude(((double) IntParser.parseInt(Integer.MIN_VALUE, reportedInfo.get("key_latitude"))) / 1000000.0d);
                lastLoc.setLongitude(((double) IntParser.parseInt(Integer.MIN_VALUE, reportedInfo.get("key_longitude"))) / 1000000.0d);
                currentLoc.setLatitude(((double) IntParser.parseInt(Integer.MIN_VALUE, currentInfo.get("key_latitude"))) / 1000000.0d);
                currentLoc.setLongitude(((double) IntParser.parseInt(Integer.MIN_VALUE, currentInfo.get("key_longitude"))) / 1000000.0d);
                // distanceTo returns metres, so a move of more than 500 m forces a report.
                if (((double) lastLoc.distanceTo(currentLoc)) > 500.0d) {
                    return true;
                }
            }
            // A key that was added or dropped since the last report changes the size and forces a
            // report.
            if (reportedInfo.size() != currentInfo.size()) {
                return true;
            }
            for (String key : this.keys) {
                String lastValue = reportedInfo.get(key);
                String currentValue = currentInfo.get(key);
                // A key that is absent now (null) is not a change. Only a present value that
                // differs from the reported one counts.
                if (!(currentValue == null || android.text.TextUtils.equals(currentValue, lastValue))) {
                    return true;
                }
            }
            return false;
        }
        // Reached when there is no stored time, or when the last report is 5 minutes old or older.
        return true;
    }

    /**
     * Rebuilds currentInfo from scratch. Depending on the source, an empty or failed value is
     * either stored as an empty string or left out. A left-out key changes the map size that
     * shouldRefresh compares.
     */
    public final void collectInfo() {
        AppConfigAccessor appStatus = this.appConfig;
        HashMap<String, String> result = this.currentInfo;
        YYLog.info("ClientInfoForAll", "check client info for all");
        result.clear();
        result.put("key_myuid", String.valueOf(appStatus.getAppId()));
        result.put("key_client_version_code", String.valueOf(AppInfo2.getVersionCode()));
        result.put("key_loginType", String.valueOf(appStatus.getLoginType()));
        result.put("key_net_type", NET_TYPE_NAMES.get(Integer.valueOf(NetworkUtils3.getNetworkType())));
        int channelId = appStatus.getChannelId();
        YYLog.info("lorlator-svc", "ClientInfoForAll read ClientIp :" + channelId);
        // The value stored under key_client_ip is the one returned by getChannelId.
        result.put("key_client_ip", String.valueOf(channelId));
        Context context = this.context;
        result.put("key_country_code", CountryCodeUtil.getLocaleCountry(context));
        result.put("key_language", IntParser.getLanguage(context).toString());
        result.put("key_model", Build.MODEL);
        result.put("key_os_rom", Build.DISPLAY);
        result.put("key_os_version", Build.VERSION.RELEASE);
        result.put("key_channel", AppInfo2.getChannel());
        result.put("key_deviceId", appStatus.getSessionToken());
        try {
            // Concatenating with "" turns a null lookup into the text "null".
            result.put("key_android_id", "" + Settings.Secure.getString(context.getContentResolver(), "android_id"));
        } catch (Exception e) {
        }
        try {
            result.put("key_advertise_id", AdvertisingIdHolder.advertisingId);
        } catch (Exception e2) {
        }
        // key_imei, and key_wifi_mac below, are always written as empty strings.
        result.put("key_imei", "");
        String SimOp = IntParser.getSimOperator(context);
        // A SIM operator string starts with a 3-digit MCC followed by the MNC. For example,
        // "52501" gives mcc "525" and mnc "01"; shorter strings store empty values.
        if (SimOp == null || SimOp.length() < 3) {
            result.put("key_mcc", "");
        } else {
            result.put("key_mcc", SimOp.substring(0, 3));
        }
        if (SimOp == null || SimOp.length() < 5) {
            result.put("key_mnc", "");
        } else {
            // Only two MNC digits are kept here, while key_net_mnc below takes everything after
            // the MCC.
            result.put("key_mnc", SimOp.substring(3, 5));
        }
        try {
            // SimInfoReader.init is called before each read of its static carrier fields. Failures
            // are ignored, and whatever values those fields already hold are used.
            SimInfoReader.init(context);
        } catch (Exception e3) {
        }
        if (!android.text.TextUtils.isEmpty(SimInfoReader.carrierMcc)) {
            try {
                SimInfoReader.init(context);
            } catch (Exception e4) {
            }
            result.put("key_mcc2", SimInfoReader.carrierMcc);
        } else {
            result.put("key_mcc2", "");
        }
        try {
            SimInfoReader.init(context);
        } catch (Exception e5) {
        }
        // Unlike key_mcc2, key_mnc2 is left out entirely when empty.
        if (!android.text.TextUtils.isEmpty(SimInfoReader.carrierMnc)) {
            try {
                SimInfoReader.init(context);
            } catch (Exception e6) {
            }
            result.put("key_mnc2", SimInfoReader.carrierMnc);
        }
        LocationInfo locationInfo = LocationUtils.getLastLocation();
        result.put("key_city_name", locationInfo.city);
        result.put("key_gps_country_code", locationInfo.adCode);
        result.put("key_latitude", String.valueOf(locationInfo.latitude));
        result.put("key_longitude", String.valueOf(locationInfo.longitude));
        result.put("key_locate_type", String.valueOf(locationInfo.locationType));
        // The optional address parts are added only when non-empty, so their presence also affects
        // the key count.
        if (!android.text.TextUtils.isEmpty(locationInfo.locality)) {
            result.put("key_locality", locationInfo.locality);
        }
        if (!android.text.TextUtils.isEmpty(locationInfo.subLocality)) {
            result.put("key_sublocality", locationInfo.subLocality);
        }
        if (!android.text.TextUtils.isEmpty(locationInfo.adminArea)) {
            result.put("key_admin_area", locationInfo.adminArea);
        }
        if (!android.text.TextUtils.isEmpty(locationInfo.subAdminArea)) {
            result.put("key_subadmin_area", locationInfo.subAdminArea);
        }
        result.put("key_wifi_mac", "");
        String wifiSSID = IntParser.getWifiSsid(context);
        // An SSID wrapped in double quotes, such as "HomeNet" with its quotes, is stored without
        // them. Values shorter than 3 characters are kept as they are.
        if (wifiSSID != null && wifiSSID.length() >= 3 && wifiSSID.indexOf("\"") == 0 && wifiSSID.lastIndexOf("\"") == wifiSSID.length() - 1) {
            wifiSSID = wifiSSID.substring(1, wifiSSID.length() - 1);
        }
        result.put("key_wifi_ssid", wifiSSID);
        String NetOp = NetworkUtils3.getNetworkOperator();
        // Everything after the first three digits is taken as the MNC, so "310260" gives mcc "310"
        // and mnc "260".
        if (!android.text.TextUtils.isEmpty(NetOp) && NetOp.length() >= 3) {
            result.put("key_net_mcc", NetOp.substring(0, 3));
        } else {
            result.put("key_net_mcc", "");
        }
        if (!android.text.TextUtils.isEmpty(NetOp) && NetOp.length() >= 4) {
            result.put("key_net_mnc", NetOp.substring(3));
        } else {
            result.put("key_net_mnc", "");
        }
        // Location area code and cell id of the serving base station; (0, 0) when unavailable
        int lac = 0;
        int cellId = 0;
        // Stays null on the GSM and CDMA paths, so lac and cellId are packaged after the try. The
        // early-exit branches set (0, 0) directly.
        Pair<Integer, Integer> locationPair = null;
        try {
            if (!LocationUtils.hasLocationPermission()) {
                YYLog.warn("BaseStationUtil", "has no location permission, return");
                locationPair = new Pair<>(0, 0);
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager == null) {
                    YYLog.warn("BaseStationUtil", "can not get TelephonyManager, return");
                    locationPair = new Pair<>(0, 0);
                } else if (1 == telephonyManager.getSimState()) {
                    YYLog.warn("BaseStationUtil", "sim state absent, return");
                    locationPair = new Pair<>(0, 0);
                } else if (1 == telephonyManager.getPhoneType()) {
                    GsmCellLocation cellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
                    if (cellLocation != null) {
                        lac = cellLocation.getLac();
                        cellId = cellLocation.getCid();
                    }
                } else if (2 == telephonyManager.getPhoneType()) {
                    CdmaCellLocation cellLocation = (CdmaCellLocation) telephonyManager.getCellLocation();
                    if (cellLocation != null) {
                        lac = cellLocation.getNetworkId();
                        cellId = cellLocation.getBaseStationId();
                        // The CDMA base station id is divided by 16, so 4660 becomes 291.
                        cellId /= 16;
                    }
                }
            }
        } catch (SecurityException e) {
            // After an exception, the pair is still built below from whatever lac and cellId held.
            YYLog.error("BaseStationUtil", "getLacCellId exception: " + e.getMessage());
        } catch (Exception e) {
            YYLog.error("BaseStationUtil", "getLacCellId exception: " + e.getMessage());
        }
        if (locationPair == null) {
            locationPair = new Pair<>(lac, cellId);
        }
        String networkOperator = NetworkUtils3.getNetworkOperator();
        int lac2 = locationPair.first.intValue();
        int cellID = locationPair.second.intValue();
        // MCC and MNC are parsed from the network operator the same way as key_net_mcc and
        // key_net_mnc. An empty string is passed when the operator is too short.
        int mcc = IntParser.parseInt(Integer.MIN_VALUE, (android.text.TextUtils.isEmpty(networkOperator) || networkOperator.length() < 3) ? "" : networkOperator.substring(0, 3));
        int mnc = IntParser.parseInt(Integer.MIN_VALUE, (android.text.TextUtils.isEmpty(networkOperator) || networkOperator.length() < 4) ? "" : networkOperator.substring(3));
        JSONObject cellTowerInfo = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            // Produces {"cellTowers":[{...}]} with a single tower entry holding cellId,
            // locationAreaCode, mobileCountryCode and mobileNetworkCode.
            obj.put("cellId", cellID).put("locationAreaCode", lac2).put("mobileCountryCode", mcc).put("mobileNetworkCode", mnc);
            array.put(obj);
            cellTowerInfo.put("cellTowers", array);
        } catch (JSONException e) {
        }
        result.put("key_base_station", cellTowerInfo.toString());
        // Set only when true. The negative case is shown by the key being absent, which also
        // changes the map size.
        if (NetworkCapabilityListener.isSatellite) {
            result.put("is_vpn", "1");
        }
        try {
            // A YYServiceUnboundException from getting the manager and a RemoteException from the
            // connection check are each logged and skipped.
            LinkdInterface linkdInterface = ServiceGlobals.getLinkdManager();
            if (linkdInterface != null) {
                try {
                    if (linkdInterface.isConnected()) {
                        result.put("is_fcm", "1");
                    }
                } catch (RemoteException e) {
                    YYLog.error("lorlator-app", "LinkdLet.isFcmChannelConnected: RemoteException");
                }
            }
        } catch (YYServiceUnboundException e) {
            LogFacade.warn("lorlator-app", "LinkdLet.isFcmChannelConnected: YYServiceUnboundException");
        }
    }
}
