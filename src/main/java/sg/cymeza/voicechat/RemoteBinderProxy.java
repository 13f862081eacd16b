/*
 * Binder proxy built from a binder and descriptor, also registered as a RemoteEventListener.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

public final class RemoteBinderProxy extends BinderProxy3 implements RemoteEventListener {
	@Override
	public void onEvent() {
		throw null;
	}

	public RemoteBinderProxy(IBinder binder, String descriptor) {
		super(binder, descriptor);
	}
}
