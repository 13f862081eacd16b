/*
 * Supplies app, device and network details to client-info reporting. getExtraClientInfo reaches
 * the bound service, takes the ClientInfoManager's cached reporter, refreshes it, and copies the
 * keys present into an ExtraClientInfo, then adds a Base64 security packet and the base fields
 * from addBaseInfo; without a reporter it returns a default object. reportEvent forwards a map as
 * event 2 to the service's result listener. The remaining methods read the app version, read or
 * clear the stored client uuid, and fetch a packet buffer from the service registry.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.yy.sdk.statistics.ClientInfoManager;
import com.yy.sdk.statistics.IClientInfoService;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.svcapi.clientinfo.ExtraClientInfo;
import sg.cymeza.voicechat.svcapi.util.AppUtil;

public final class ExtraClientInfoProviderImpl implements ClientInfoProvider {
    /**
     * Fills the given map in place, or a new HashMap when it is null, overwriting any existing
     * entries under these keys, and returns the map it filled.
     */
    public static Map<String, String> addBaseInfo(Context context, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("deviceId", UserInfoHelper.getDeviceId());
        map.put("gaid", AdvertisingIdHolder.advertisingId);
        map.put("hdid", LoginUtils.getPermissionFlags(context));
        map.put("devName", Build.BRAND + ", " + Build.MODEL);
        map.put("sdkVersion", String.valueOf(AppUtil.getCombinedVersionCode(context)));
        String packageName = AppInfo2.getPackageName();
        // A null or empty package name is stored as "", so pkgName is never null.
        if (TextUtils.isEmpty(packageName)) {
            packageName = "";
        }
        map.put("pkgName", packageName);
        return map;
    }

    @Override
    public final int getAppVersion() {
        return PackageUtils.getVersionCode(AppContext2.getContext());
    }

    @Override
    public final int getUuid() {
        return AppUtils.loadClientUuid(AppContext2.getContext());
    }

    @Override
    public final void clearClientUuid() {
        Context context = AppContext2.context;
        // Removes only client_uuid_data from the service_pref_uuid_data prefs; apply writes
        // asynchronously.
        MMKVFactory.getPrefs("service_pref_uuid_data").edit().remove("client_uuid_data").apply();
    }

    @Override
    public final void reportEvent(HashMap map) {
        IClientInfoResultListener iClientInfoResultListener;
        AppLog.info("ExtraClientInfoProviderImpl", "event:2, map:" + map);
        try {
            // ensureBound runs before yyService is read; any exception on this path is swallowed,
            // so reportEvent never throws to its caller.
            ServiceGlobals.ensureBound();
            IYYClient serviceClient = ServiceGlobals.yyService;
            // The event is sent only when both the service and its listener exist, otherwise the
            // map is dropped; notifyForeground is called before each delivery.
            if (serviceClient != null && (iClientInfoResultListener = serviceClient.getClientInfoResultListener()) != null) {
                serviceClient.notifyForeground();
                iClientInfoResultListener.onResultMap(2, map);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final ExtraClientInfo getExtraClientInfo() {
        ExtraClientInfo extraClientInfo = new ExtraClientInfo();
        ClientInfoReporter clientInfoReporter = null;
        try {
            ServiceGlobals.ensureBound();
            IYYClient serviceClient = ServiceGlobals.yyService;
            if (serviceClient != null) {
                // The binder registered under the IClientInfoService name is cast to
                // ClientInfoManager; a failing cast is caught below and leaves the reporter null.
                ClientInfoManager clientInfoManager = (ClientInfoManager) serviceClient.getServiceBinder(IClientInfoService.class.getName());
                if (clientInfoManager != null) {
                    clientInfoReporter = clientInfoManager.cache;
                }
            }
        } catch (Exception unused) {
        }
        // With no reporter the returned object keeps all its defaults, including platform.
        if (clientInfoReporter != null) {
            // collectInfo runs first so currentInfo is refreshed before it is read.
            clientInfoReporter.collectInfo();
            HashMap<String, String> map = clientInfoReporter.currentInfo;
            extraClientInfo.platform = 1;
            if (map.containsKey("key_net_type")) {
                // Each field is set only when its key is present, so absent keys keep
                // ExtraClientInfo's defaults; the first value passed to IntParser differs per
                // field (-1 here, 0 for latitude and longitude, Integer.MIN_VALUE for locate
                // type).
                extraClientInfo.netType = IntParser.parseByte((byte) -1, map.get("key_net_type"));
            }
            if (map.containsKey("key_latitude")) {
                extraClientInfo.latitude = IntParser.parseInt(0, map.get("key_latitude"));
            }
            if (map.containsKey("key_longitude")) {
                extraClientInfo.longitude = IntParser.parseInt(0, map.get("key_longitude"));
            }
            if (map.containsKey("key_locate_type")) {
                extraClientInfo.locType = IntParser.parseInt(Integer.MIN_VALUE, map.get("key_locate_type"));
            }
            if (map.containsKey("key_mcc")) {
                extraClientInfo.mcc = map.get("key_mcc");
            }
            if (map.containsKey("key_mcc2")) {
                extraClientInfo.mcc2 = map.get("key_mcc2");
            }
            if (map.containsKey("key_mnc")) {
                extraClientInfo.mnc = map.get("key_mnc");
            }
            if (map.containsKey("key_mnc2")) {
                extraClientInfo.mnc2 = map.get("key_mnc2");
            }
            if (map.containsKey("key_net_mcc")) {
                extraClientInfo.netMCC = map.get("key_net_mcc");
            }
            if (map.containsKey("key_net_mnc")) {
                extraClientInfo.netMNC = map.get("key_net_mnc");
            }
            if (map.containsKey("key_gps_country_code")) {
                extraClientInfo.gpsCountryCode = map.get("key_gps_country_code");
            }
            // Unlike the other fields this one is assigned unconditionally, so it becomes null
            // when the key is absent.
            extraClientInfo.countryCode = map.get("key_country_code");
            if (map.containsKey("key_advertise_id")) {
                extraClientInfo.extInfo.put("advertise_id", map.get("key_advertise_id"));
            }
            // hdid is put whatever the reporter map contains.
            extraClientInfo.extInfo.put("hdid", LoginUtils.getPermissionFlags(AppContext2.getContext()));
            if (map.containsKey("key_deviceId")) {
                extraClientInfo.extInfo.put("device_id", map.get("key_deviceId"));
            }
            if (map.containsKey("key_client_version_code")) {
                extraClientInfo.extInfo.put("version_code", map.get("key_client_version_code"));
            }
            String deviceId = UserInfoHelper.getDeviceId();
            HashMap map2 = new HashMap<>();
            map2.put("b_f", deviceId);
            // Flag 2 is Base64.NO_WRAP, so the packet string has no line breaks.
            String strEncodeToString = Base64.encodeToString(SecurityPacketEncoder.encode(map2), 2);
            extraClientInfo.extInfo.put("security_packet", strEncodeToString);
            // addBaseInfo runs last, so its keys, hdid among them, override anything written to
            // extInfo earlier.
            extraClientInfo.extInfo = addBaseInfo(AppContext2.getContext(), extraClientInfo.extInfo);
        }
        LogFacade.verbose("ExtraClientInfoProviderImpl", "ExtraClientInfoProviderImpl result: " + extraClientInfo);
        return extraClientInfo;
    }

    @Override
    public final ByteBuffer getPacketBuffer() {
        // Returns null when no FrameBuffer service is registered.
        FrameBuffer frameBuffer = ServiceRegistry2.getService(FrameBuffer.class);
        if (frameBuffer != null) {
            return frameBuffer.getBuffer();
        }
        return null;
    }
}
