/*
 * Shared static DeviceId.Provider whose four lookups each fetch one device identifier through
 * DeviceUtils using the LiveSdk application. Each lookup catches any Exception and returns null,
 * so callers must treat null as "not available" instead of expecting an exception.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.sdk.network.util.DeviceId;

public final class DeviceIdHolder {
    public static final DeviceId.Provider deviceIdCallback = new DeviceId.Provider() {
        public String getDeviceId() {
            // Any exception while resolving the application or the identifier becomes null; the
            // other three lookups follow the same pattern.
            try {
                return DeviceUtils.getDeviceId(LiveSdk.getApplication());
            } catch (Exception e) {
                return null;
            }
        }

        public String getBackupDeviceId() {
            try {
                return DeviceUtils.getBackupDeviceId(LiveSdk.getApplication());
            } catch (Exception e) {
                return null;
            }
        }

        public String getMacAddress() {
            try {
                return DeviceUtils.getMacAddress(LiveSdk.getApplication());
            } catch (Exception e) {
                return null;
            }
        }

        public String getIMEI() {
            try {
                return DeviceUtils.getIMEI(LiveSdk.getApplication());
            } catch (Exception exception) {
                return null;
            }
        }
    };
}
