/*
 * Settings object whose getConfig builds a DeviceInfoProvider2 from itself on first use and
 * returns that cached instance on later calls.
 */
package sg.cymeza.voicechat;

public final class PathEditor extends BaseSdkSettings {
    public DeviceInfoProvider2 cachedHandler;
    public HeaderMapHolder pathA;
    public HeaderMapHolder pathB;

    @Override
    public final BaseInfoProvider getConfig() {
        DeviceInfoProvider2 cached = this.cachedHandler;
        if (cached != null) {
            return cached;
        } else {
            DeviceInfoProvider2 p = new DeviceInfoProvider2(this);
            this.cachedHandler = p;
            return p;
        }
    }
}
