package sg.cymeza.voicechat;

import java.util.List;

/**
 * Stateless shared instance. Success posts to the "multi_delete_admin" channel.
 */
public final class MultiDeleteAdminCallback implements ValueProvider3, OpResultListener2 {
    public static final MultiDeleteAdminCallback instance = new MultiDeleteAdminCallback();

    @Override
    public void onOpFailed(int i) {}

    @Override
    public void onOpSuccess() {
        AppEventBus.instance.getObservable("multi_delete_admin").postValue(EventData2.instance);
    }

    @Override
    public Object get() {
        List list = ConfigKeys2.keys;
        return ((MeasurementConfig) MemoizedDeviceSupplier.INSTANCE.get()).getValue();
    }
}
