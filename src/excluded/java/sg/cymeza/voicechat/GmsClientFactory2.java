/*
 * Builds a RemoteService from the context, looper, settings and listeners. The options are cast to
 * the x_2 options type first, so other types throw ClassCastException.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Looper;

public final class GmsClientFactory2 extends com.google.android.gms.common.api.z.z_2 {
	@Override
	public final com.google.android.gms.common.api.z.v x(Context context, Looper looper, AccountInfo settings, Object options, ResultListener7 callbacks, FailureListener failureListener) {
		com.google.android.gms.common.api.z.x.x_2 apiOptions = (com.google.android.gms.common.api.z.x.x_2) options;
		return new RemoteService(context, looper, settings, callbacks, failureListener);
	}
}
