package sg.cymeza.voicechat;

import android.text.TextUtils;

public final class SafeStringSupplier extends BaseListener {
    public ServiceContext context;

    /**
     * Never returns null: a null or empty id also becomes an empty string.
     */
    public final String readSafely() {
        String deviceId = null;
        try {
            deviceId = ((DeviceInfoProvider3) ((ServiceContextImpl) context).config.deviceInfoProvider).getDeviceId();
        } catch (Throwable th) {
            // any failure falls back to an empty string
        }
        return TextUtils.isEmpty(deviceId) ? "" : deviceId;
    }
}
