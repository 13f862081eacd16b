/*
 * Wraps a binder and its interface descriptor through RemoteServiceClient, adding no behavior of
 * its own.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

public final class ServiceBinderProxy
		extends RemoteServiceClient
		implements BinderInterface {
	public ServiceBinderProxy(IBinder iBinder, String descriptor) {
		super(iBinder, descriptor);
	}
}
