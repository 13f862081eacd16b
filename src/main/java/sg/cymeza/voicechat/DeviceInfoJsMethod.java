/*
 * Answers the JS bridge method named DeviceInfo by gathering OS, device, app, locale, location,
 * network and identifier values into one JSONObject and handing it to the responder's onSuccess.
 * Any exception while building the object stops collection, is logged and is reported through
 * onFailure instead, so the caller gets exactly one of the two callbacks.
 */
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
        JSONObject result = new JSONObject();
        try {
            result.put("osName", System.getProperty("os.name"));
            result.put("osVersion", System.getProperty("os.version"));
            result.put("deviceName", Build.DEVICE);
            result.put("deviceModel", Build.MODEL);
            result.put("appName", "catchii");
            result.put("appVersion", AppInfo2.getVersionName());
            result.put("localeCountryCode", CountryCodeUtil.getLocaleCountry(AppContextHolder.getContext()));
            result.put("lang", IntParser.getLanguage(AppContextHolder.getContext()));
            // If getLastLocation returns null, toString throws, and the catch below turns that
            // into a failure response rather than a partial result.
            result.put("LocationInfo", LocationUtils.getLastLocation().toString());
            result.put("channel", AppInfo2.getChannel());
            result.put("networkType", NetworkStateUtil.getNetworkType());
            result.put("deviceid", DeviceId.getHashedDevId(AppContextHolder.getContext()));
            result.put("hdid", LoginUtils.getPermissionFlags(AppContextHolder.getContext()));
            result.put("mac", "");
            result.put("clientIp", BlastGiftHelper.intToIpString(UserInfoHelper.getLoginState()));
            // The checks run in order, so when isTtLiveApp is true the value is "1" whatever
            // isInsLiveApp returns; "0" is sent only when both are false.
            result.put("install_package", NetworkMimeUtils.INSTANCE.isTtLiveApp() ? "1" : NetworkMimeUtils.INSTANCE.isInsLiveApp() ? "2" : "0");
            result.put("appId", 126);
            result.put("isRelease", "0");
            SdkUtils.putJsonValue(result, "common-ext", new JSONObject(GsonUtils.mapToJson(LinkdBaseInfo.INSTANCE.buildBaseInfo())));
            // True only for portrait; landscape and undefined orientation both give false.
            result.put("isPortrait", AppUtils4.getResources2().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            YYLog.errorWithThrowable("DeviceInfo", "json error", e);
            jsCallback.onFailure(new BridgeResult(-1, RoomUtilKt.getStackTraceText(e), 4));
            return;
        }
        YYLog.info("DeviceInfo", "result json =" + result);
        jsCallback.onSuccess(result);
    }

    public DeviceInfoJsMethod(JsBridgeHost host) {
        super(host);
    }
}
