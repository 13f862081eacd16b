/*
 * Shared listener that, on success, posts EventData2.instance to the "multi_delete_admin"
 * LiveEventBus channel. Failures are ignored.
 */
package sg.cymeza.voicechat;


public final class MultiDeleteAdminCallback implements OpResultListener2 {
    public static final MultiDeleteAdminCallback instance = new MultiDeleteAdminCallback();

    @Override
    public void onOpFailed(int i) {}

    @Override
    public void onOpSuccess() {
        LiveEventBus.instance.getObservable("multi_delete_admin").postValue(EventData2.instance);
    }
}
