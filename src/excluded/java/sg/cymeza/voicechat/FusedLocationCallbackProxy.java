/*
 * Binder proxy that wraps the given IBinder and attaches the fused location provider callback
 * interface descriptor to it.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

public final class FusedLocationCallbackProxy extends BinderProxy3 implements LocationCallbackInterface {
    public FusedLocationCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }
}
