/*
 * Reports the device's client information to the server. checkReportClientInfo first has
 * ClientInfoReporter collect the current values and, unless forced, stops when the reporter says
 * no refresh is due; otherwise reportClientInfoV2 builds a PCS_PushClientInfoReq from the
 * collected string map, applies the debug overrides and the caller's JSON extras, and sends it
 * through the requester. A response copies the current map into the reported snapshot, stores the
 * report time and notifies the optional listener; a timeout reports failure code -1.
 */
package com.yy.sdk.statistics;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;

import com.yy.sdk.protocol.userinfo.PCS_PushClientInfoReq;
import com.yy.sdk.protocol.userinfo.PCS_PushClientInfoRes;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import sg.cymeza.voicechat.ClientInfoReporter;
import sg.cymeza.voicechat.ClientInfoRequester;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.IpAddressUtils;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.NetworkMimeUtils;
import sg.cymeza.voicechat.ResultListener10;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.StringTemplate;
import sg.cymeza.voicechat.YYLog;
import sg.cymeza.voicechat.svcapi.RequestCallback;
import sg.dalvadex.live.utils.LocationDebugDataUtils;

public final class ClientInfoManager extends IClientInfoService.ClientInfoStub {
    public static final int sDefaultVersion = 0;

    /**
     * Shared by all calls: currentInfo is the source of each request, reportedInfo receives a copy
     * of it after each response, and prefs stores the last report time.
     */
    public final ClientInfoReporter cache = new ClientInfoReporter();
    /**
     * Must be set before a report is sent, since it supplies the sequence id and sends the
     * request.
     */
    public ClientInfoRequester requester;

    public final void reportClientInfoV2(String ext, final ResultListener10 listener) {
        YYLog.info("ClientInfoManager", "reportClientInfoV2()");
        PCS_PushClientInfoReq req = new PCS_PushClientInfoReq();

        HashMap<String, String> clientInfo = cache.currentInfo;

        // Each request gets a fresh sequence id from the requester; the response handler logs the
        // id that comes back.
        req.seqId = requester.nextSeqId();
        req.protoVersion = 3;

        // Platform is 8 or 10 for the two app variants checked here and 1 otherwise; the checks
        // run in this order, so the first match wins.
        if (NetworkMimeUtils.INSTANCE.isTtLiveApp()) {
            req.platform = 8;
        } else if (NetworkMimeUtils.INSTANCE.isInsLiveApp()) {
            req.platform = 10;
        } else {
            req.platform = 1;
        }

        // Missing or unparseable values fall back to the given defaults: -1 for the login type and
        // Integer.MIN_VALUE for the version code.
        req.loginType = IntParser.parseByte((byte) -1, clientInfo.get("key_loginType"));
        req.clientVersionCode = IntParser.parseInt(Integer.MIN_VALUE, clientInfo.get("key_client_version_code"));
        // These keys are copied as they are and are null when absent; the optional keys below are
        // copied only when present, so the request keeps its own defaults otherwise.
        req.countryCode = clientInfo.get("key_country_code");
        req.language = clientInfo.get("key_language");
        req.model = clientInfo.get("key_model");
        req.osRom = clientInfo.get("key_os_rom");
        req.osVersion = clientInfo.get("key_os_version");
        req.channel = clientInfo.get("key_channel");
        req.deviceId = clientInfo.get("key_deviceId");
        if (clientInfo.containsKey("key_imei")) {
            req.imei = clientInfo.get("key_imei");
        }

        if (clientInfo.containsKey("key_mcc")) {
            req.mcc = clientInfo.get("key_mcc");
        }
        if (clientInfo.containsKey("key_mcc2")) {
            req.mcc2 = clientInfo.get("key_mcc2");
        }
        if (clientInfo.containsKey("key_mnc")) {
            req.mnc = clientInfo.get("key_mnc");
        }
        if (clientInfo.containsKey("key_mnc2")) {
            req.mnc2 = clientInfo.get("key_mnc2");
        }
        if (clientInfo.containsKey("key_android_id")) {
            req.androidID = clientInfo.get("key_android_id");
        }
        if (clientInfo.containsKey("key_advertise_id")) {
            req.advertID = clientInfo.get("key_advertise_id");
        }
        if (clientInfo.containsKey("key_net_type")) {
            req.netType = IntParser.parseByte((byte) -1, clientInfo.get("key_net_type"));
        }
        if (clientInfo.containsKey("key_client_ip")) {
            req.clientIP = IntParser.parseInt(Integer.MIN_VALUE, clientInfo.get("key_client_ip"));
        }

        // for local test
        {
            try {
                // A valid debug_ip in the app_status preferences replaces clientIP. The long from
                // ipv4ToLong is narrowed to int, so values above Integer.MAX_VALUE wrap to
                // negative, for example 3232235777 becomes -1062731519. Any exception here leaves
                // clientIP as it was.
                String local_debug_ip = MMKVFactory.getPrefs("app_status").getString("debug_ip", "");
                if (!TextUtils.isEmpty(local_debug_ip) && IpAddressUtils.IpValidator.INSTANCE.isValidIp(local_debug_ip)) {
                    long l = IpAddressUtils.INSTANCE.ipv4ToLong(local_debug_ip);
                    req.clientIP = (int) l;
                    LogFacade.info("ClientInfoManager", "debug ip integer: " + l + " ,req.clientIP:" + req.clientIP);
                }
                LogFacade.info("ClientInfoManager", "debug ip address " + local_debug_ip);
            } catch (Throwable th) {
                // ignore an invalid debug address
            }
        }

        if (clientInfo.containsKey("key_latitude")) {
            // Coordinates default to 0 when the stored value is not an integer.
            req.latitude = IntParser.parseInt(0, clientInfo.get("key_latitude"));
        }
        if (clientInfo.containsKey("key_longitude")) {
            req.longitude = IntParser.parseInt(0, clientInfo.get("key_longitude"));
        }
        if (clientInfo.containsKey("key_wifi_mac")) {
            req.wifiMac = clientInfo.get("key_wifi_mac");
        }
        if (clientInfo.containsKey("key_wifi_ssid")) {
            req.wifiSSID = clientInfo.get("key_wifi_ssid");
        }
        if (clientInfo.containsKey("key_city_name")) {
            req.cityName = clientInfo.get("key_city_name");
        }
        if (clientInfo.containsKey("key_net_mcc")) {
            req.netMCC = clientInfo.get("key_net_mcc");
        }
        if (clientInfo.containsKey("key_net_mnc")) {
            req.netMNC = clientInfo.get("key_net_mnc");
        }
        if (clientInfo.containsKey("key_locate_type")) {
            req.locType = IntParser.parseInt(Integer.MIN_VALUE, clientInfo.get("key_locate_type"));
        }
        if (clientInfo.containsKey("key_gps_country_code")) {
            req.gpsCountryCode = clientInfo.get("key_gps_country_code");
        }
        if (clientInfo.containsKey("key_base_station")) {
            req.baseStation = clientInfo.get("key_base_station");
        }

        // Address parts go into the extra map under short keys.
        if (clientInfo.containsKey("key_locality")) {
            req.extra.put("l", clientInfo.get("key_locality"));
        }
        if (clientInfo.containsKey("key_sublocality")) {
            req.extra.put("sl", clientInfo.get("key_sublocality"));
        }
        if (clientInfo.containsKey("key_admin_area")) {
            req.extra.put("aa", clientInfo.get("key_admin_area"));
        }
        if (clientInfo.containsKey("key_subadmin_area")) {
            req.extra.put("saa", clientInfo.get("key_subadmin_area"));
        }

        if (clientInfo.containsKey("is_vpn")) {
            req.extra.put("is_vpn", clientInfo.get("is_vpn"));
        }
        if (clientInfo.containsKey("is_fcm")) {
            req.extra.put("is_fcm", clientInfo.get("is_fcm"));
        }

        try {
            // Each top-level key of ext is added to extra as a string through optString. A null or
            // empty ext is skipped, and a malformed one throws in the JSONObject constructor,
            // where it is swallowed before any key is added.
            if (!TextUtils.isEmpty(ext)) {
                JSONObject extJsonObject = new JSONObject(ext);
                Iterator<String> it = extJsonObject.keys();
                while (it.hasNext()) {
                    String next = it.next();
                    String optString = extJsonObject.optString(next);
                    req.extra.put(next, optString);
                    LogFacade.info("ClientInfoManager", "key=" + next + ",value=" + optString);
                }
            }
        } catch (Exception e) {
        }

        // DebugTool customer nearby location
        if (LocationDebugDataUtils.isCustomNearbyLocation()) {
            // With the custom nearby location set, both MCC fields come from the map entry for
            // gpsCountryCode, and the MNC, second SIM and base-station fields are set to empty
            // strings.
            req.netMCC = LocationDebugDataUtils.countryMccMap.get(req.gpsCountryCode);
            req.netMNC = "";
            req.mcc = LocationDebugDataUtils.countryMccMap.get(req.gpsCountryCode);
            req.mnc = "";
            req.mcc2 = "";
            req.mnc2 = "";
            req.baseStation = "";
            LogFacade.info("ClientInfoManager", "clear mcc/mnc from request because it's trigger from DebugTool ");
        }

        YYLog.info("ClientInfoManager", "PCS_PushClientInfoReq = " + req.toString());

        // onResponse handles every response the same way, with resCode only logged; a timeout
        // reports -1 to the listener when there is one.
        RequestCallback<PCS_PushClientInfoRes> callback = new RequestCallback<PCS_PushClientInfoRes>() {
            @Override
            public void onResponse(PCS_PushClientInfoRes res) {
                handlePushClientInfoRes(res, listener);
            }

            @Override
            public void onTimeout() {
                if (listener != null) {
                    try {
                        listener.onOpFailed(-1);
                    } catch (RemoteException remoteException) {
                    }
                }
                YYLog.warn("ClientInfoManager", "report client info timeout");
            }
        };
        requester.sendRequest(req, callback);
    }

    /**
     * Runs on each response: it replaces reportedInfo with a copy of currentInfo, then saves the
     * wall-clock time under key_last_report_time through apply(), which writes to disk
     * asynchronously.
     */
    private void handlePushClientInfoRes(PCS_PushClientInfoRes res, ResultListener10 listener) {
        StringBuilderLogger.logInt(new StringBuilder("handlePushClientInfoRes resCode:").append(res.resCode).append(", seqId:"), res.seqId, "ClientInfoManager");

        // remember what was reported and when
        HashMap<String, String> reportedInfo = cache.reportedInfo;
        // Clearing first drops keys that are no longer in currentInfo.
        reportedInfo.clear();
        reportedInfo.putAll(cache.currentInfo);
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor editor = cache.prefs.edit();
        editor.putLong("key_last_report_time", currentTimeMillis);
        editor.apply();

        YYLog.warn("ClientInfoManager", "PCS_PushClientInfoRes success");

        if (listener != null) {
            try {
                // A RemoteException, such as when the listener's process has died, is swallowed.
                listener.onOpSuccess();
            } catch (RemoteException remoteException) {
            }
        }
    }

    @Override
    public final void checkReportClientInfo(String ext, boolean force, ResultListener10 listener) {
        StringTemplate.logTagged("checkReportClientInfo(), jsonStr=", ext, "ClientInfoManager");

        ClientInfoReporter clientInfoReporter = cache;
        // collectInfo runs even when force is true, so a forced report still sends fresh values;
        // when no report is sent, the listener is never called.
        clientInfoReporter.collectInfo();
        if (!force && !clientInfoReporter.shouldRefresh()) {
            return;
        }
        reportClientInfoV2(ext, listener);
    }
}
