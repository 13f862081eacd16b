package sg.cymeza.voicechat;

/** The stat SDK's device info reporter; state is the SDK state it was set up with. */
public final class DeviceInfoReporter {
    private static volatile DeviceInfoReporter instance;

    public volatile int state;

    private DeviceInfoReporter() {
    }

    public static DeviceInfoReporter getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoReporter.class) {
                if (instance == null) {
                    instance = new DeviceInfoReporter();
                }
            }
        }
        return instance;
    }
}
