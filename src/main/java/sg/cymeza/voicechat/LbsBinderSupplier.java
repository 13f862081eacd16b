/*
 * Each get creates a new LbsWrapper that shares the client's current loginApi and is registered
 * locally under the ILbs interface descriptor.
 */
package sg.cymeza.voicechat;

// (lbs<YYClient> Android IBinder 提供者)
public final class LbsBinderSupplier implements Provider3 {
    public final YYClient service;

    public LbsBinderSupplier(YYClient yYClient) {
        this.service = yYClient;
    }

    @Override
    public final Object get() {
        LoginApi loginApi = this.service.loginApi;
        LbsWrapper wrapper = new LbsWrapper();
        // After attachInterface, queryLocalInterface with this descriptor returns the wrapper
        // itself, so callers in the same process get the object directly.
        wrapper.attachInterface(wrapper, "com.yy.sdk.lbs.ILbs");
        wrapper.loginApi = loginApi;
        return wrapper;
    }
}
