/*
 * Client context supplied to the config layer: country, device id, client IP as an int, carrier
 * codes, Wi-Fi SSID, uid, app and client version, AB config per submodule id, and the request
 * address.
 */
package sg.cymeza.voicechat.overwall.config;

/**
 * ICommonConfig
 */
public abstract class ICommonConfig {

    public abstract String countryCode();

    public abstract String deviceid();

    public abstract int clientIp();

    public abstract String mcc();

    public abstract String mnc();

    public abstract String wifiSSID();

    public abstract long  uid();

    public abstract int appId();

    public abstract int clientVer();

    public abstract String getABConfig(String subModuleId);

    /** 获取 ip 地址 */
    public abstract RequestAddress requestAddress();

}
