/*
 * Supplies the identity and environment values that the overwall config logic asks for: app id,
 * client version, client IP, uid, device id, country, mcc/mnc and Wi-Fi SSID, plus the address to
 * fetch config from. Most values are read on demand from `component`, which every method casts to
 * TitanSdkHost. All three public fields must be set before use. requestAddress prefers the address
 * held by `addressSource` and falls back to `configStore.name`.
 */
package sg.cymeza.voicechat.titan.antiban.config;

import android.text.TextUtils;

import sg.cymeza.voicechat.AntibanConfigAddrInfo;
import sg.cymeza.voicechat.AppInfo2;
import sg.cymeza.voicechat.AuthInfoProviderImpl;
import sg.cymeza.voicechat.ChatConfig;
import sg.cymeza.voicechat.DeviceInfoProvider3;
import sg.cymeza.voicechat.NetworkUtils3;
import sg.cymeza.voicechat.ServiceContext;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.TitanSdkHost;
import sg.cymeza.voicechat.overwall.config.ICommonConfig;
import sg.cymeza.voicechat.overwall.config.RequestAddress;
import sg.cymeza.voicechat.titan.UidWrapper;

public final class OverwallCommonConfig extends ICommonConfig {

    public AntibanConfigBinder addressSource;
    public ChatConfig configStore;
    public ServiceContext component;

    @Override
    public final int appId() {
        return 126;
    }

    @Override
    public final int clientVer() {
        return AppInfo2.getAppVersion();
    }

    @Override
    public final int clientIp() {
        // Reports 0 until a session manager exists, so callers must treat 0 as "IP unknown".
        if(((TitanSdkHost)this.component).sessionManager != null) {
            return ((TitanSdkHost)this.component).sessionManager.clientIp;
        } else {
            return 0;
        }
    }

    @Override
    public final long uid() {
        // The uid goes through its string form into UidWrapper. A 64-bit uid is returned as is,
        // and otherwise the 32-bit value is widened to long.
        UidWrapper wrapper = UidWrapper.fromString(String.valueOf(((AuthInfoProviderImpl)((TitanSdkHost)this.component).config.authInfoProvider).getUid()));
        return wrapper.isUid64()?wrapper.uid64():(long)wrapper.uid32();
    }

    @Override
    public final String deviceid() {
        String deviceId;
        try {
            // Any Throwable from the provider is swallowed. Both a failure and a null or empty id
            // produce "".
            deviceId = ((DeviceInfoProvider3)((TitanSdkHost)this.component).config.deviceInfo).getDeviceId();
        } catch(Throwable e) {
            deviceId = null;
        }

        return TextUtils.isEmpty(deviceId)?"":deviceId;
    }

    @Override
    public final String countryCode() {
        // Yields "" when no device info provider is configured.
        return ((TitanSdkHost)this.component).config.deviceInfo != null?((DeviceInfoProvider3)((TitanSdkHost)this.component).config.deviceInfo).createDeviceInfo().getCountryCode():"";
    }

    @Override
    public final String mcc() {
        return ((TitanSdkHost)this.component).config.deviceInfo.getMcc();
    }

    @Override
    public final String mnc() {
        return ((TitanSdkHost)this.component).config.deviceInfo.getMnc();
    }

    @Override
    public final String getABConfig(String key) {
        // Every key maps to "", so any AB switch read through this config sees an empty value.
        return "";
    }

    @Override
    public final RequestAddress requestAddress() {
        String url = "";
        String frontingDomain = "";
        // The addrInfo reference is read under the holder's lock and then used outside it.
        if(this.addressSource != null) {
            AntibanConfigBinder holder = this.addressSource;
            AntibanConfigAddrInfo addrInfo;
            synchronized(holder) {
                // Only the read of the reference is synchronized. The fields are then used from
                // this local snapshot, so a concurrent replacement of antibanAddrInfo does not mix
                // values from two objects.
                addrInfo = holder.antibanAddrInfo;
            }
            if(addrInfo != null) {
                // dynamicConfigUrl is cast to String, and the fronting domain is taken from the
                // same snapshot.
                url = (String)addrInfo.dynamicConfigUrl;
                frontingDomain = addrInfo.frontingDomain;
            }
        }

        // fall back to the configured default address
        if(TextUtils.isEmpty(url)) {
            // The fallback applies when addressSource is null, holds no addrInfo, or has an empty
            // url. The fronting domain is reset too, so a fronting domain without a url is dropped
            // and the default address is used directly.
            url = this.configStore.name;
            frontingDomain = "";
        }

        RequestAddress address = new RequestAddress(url, frontingDomain);
        StringBuilder message = new StringBuilder();
        TitanLogger.Holder.INSTANCE.debug("OverwallCommonConfig", message.append("requestAddress requestAddress=").append(address).toString());
        return address;
    }

    @Override
    public final String wifiSSID() {
        return NetworkUtils3.getWifiSsid();
    }

}
