/*
 * Turns a binder into a ResolvedService. When the binder is local and its interface for the
 * ISocks5Helper descriptor is a ResolvedService, that object is returned directly. Otherwise a
 * Stub.Proxy wrapping the binder is returned, so calls go through the binder.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;

public final class Socks5HelperCreator implements AidlHelper.Factory<Object> {

    @Override
    public final Object create(IBinder iBinder) {
        int i = ResolvedService.Stub.version;
        IInterface queryLocalInterface =
                iBinder.queryLocalInterface("sg.cymeza.voicechat.titan.ISocks5Helper");
        if (queryLocalInterface != null
                && (queryLocalInterface instanceof ResolvedService)) {
            return (ResolvedService) queryLocalInterface;
        }
        ResolvedService.Stub.Proxy proxy = new ResolvedService.Stub.Proxy();
        proxy.remote = iBinder;
        return proxy;
    }
}
