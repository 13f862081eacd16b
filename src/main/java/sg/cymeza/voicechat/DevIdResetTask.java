package sg.cymeza.voicechat;

import android.content.Context;

/** Reports a device id reset with its error code and stores the new id for later device-id stats. */
public final class DevIdResetTask implements Runnable {
    public final Context context;
    public final String devId;
    public final String errorCode;

    public DevIdResetTask(Context context, String devId, String errorCode) {
        this.context = context;
        this.devId = devId;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        DeviceIdStats.reportError(context, "reset", errorCode);
        DeviceIdStats.saveDeviceId(NetworkUtils.digestHex(devId));
    }
}
