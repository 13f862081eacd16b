package sg.cymeza.voicechat;

import android.content.res.Configuration;
import android.os.Build;

import org.json.JSONObject;

import sg.cymeza.voicechat.sdk.network.util.DeviceId;

public final class DeviceInfoJsMethod extends BaseJSNativeMethod {

    @Override
    public String getName() {
        return "DeviceInfo";
    }

    @Override
    public void handle(JSONObject jsonObject, JsBridgeResponder jsCallback) {
        LogFacade.info("BaseJSNativeMethod", "handleGetDeviceInfo");
        JSONObject jsonObject2 = new JSONObject();
        // A throw at any key stops filling there; keys put before it stay in the object.
        try {
            jsonObject2.put("osName", System.getProperty("os.name"));
            jsonObject2.put("osVersion", System.getProperty("os.version"));
            jsonObject2.put("deviceName", Build.DEVICE);
            jsonObject2.put("deviceModel", Build.MODEL);
            jsonObject2.put("appName", "catchii");
            jsonObject2.put("appVersion", AppInfo2.getVersionName());
            jsonObject2.put("localeCountryCode", CountryCodeUtil.getLocaleCountry(AppContextHolder.getContext()));
            jsonObject2.put("lang", IntParser.getLanguage(AppContextHolder.getContext()));
            // A null last location throws here and lands in the catch block, leaving later keys
            // unset.
            jsonObject2.put("LocationInfo", LocationUtils.getLastLocation().toString());
            jsonObject2.put("channel", AppInfo2.getChannel());
            jsonObject2.put("networkType", NetworkStateUtil.getNetworkType());
            jsonObject2.put("deviceid", DeviceId.getHashedDevId(AppContextHolder.getContext()));
            jsonObject2.put("hdid", LoginUtils.getPermissionFlags(AppContextHolder.getContext()));
            // Always sent as an empty string.
            jsonObject2.put("mac", "");
            jsonObject2.put("clientIp", BlastGiftHelper.intToIpString(UserInfoHelper.getLoginState()));
            // 1 when the TtLive check passes, 2 when only the InsLive check passes, otherwise 0.
            jsonObject2.put("install_package", NetworkMimeUtils.INSTANCE.isTtLiveApp() ? "1" : NetworkMimeUtils.INSTANCE.isInsLiveApp() ? "2" : "0");
            // appId goes in as a number, while isRelease is the string "0".
            jsonObject2.put("appId", 126);
            jsonObject2.put("isRelease", "0");
            SdkUtils.putJsonValue(jsonObject2, "common-ext", new JSONObject(GsonUtils.mapToJson(LinkdBaseInfo.INSTANCE.buildBaseInfo())));
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so this is true only in
            // portrait.
            jsonObject2.put("isPortrait", AppUtils4.getResources2().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            YYLog.errorWithThrowable("DeviceInfo", "json error", e);
            jsCallback.onFailure(new BridgeResult(-1, RoomUtilKt.getStackTraceText(e), 4));
            return;
        }
        YYLog.info("DeviceInfo", "result json =" + jsonObject2);
        jsCallback.onSuccess(jsonObject2);
    }

    public DeviceInfoJsMethod(JsBridgeHost host) {
        super(host);
    }
}
