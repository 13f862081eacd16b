/*
 * Configures a subclass of the Play services internal client base with fixed values. The
 * constructor passes 212 together with the settings and both listeners. The overrides return a
 * shared feature array, a per-instance extras bundle, the ISignInService descriptor, a start
 * action string and a fixed integer.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class SignInClient extends com.google.android.gms.common.internal.x {
    /**
     * The same Bundle instance is returned on every call to b(), so entries put in it stay visible
     * to later calls.
     */
    public final Bundle extras = new Bundle();

    public SignInClient(Context context, Looper looper, AccountInfo clientSettings, ResultListener7 connectedListener, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 212, clientSettings, connectedListener, connectionFailedListener);
    }

    @Override
    public final boolean E() {
        return true;
    }

    @Override
    public final boolean H() {
        return true;
    }

    @Override
    public final Feature[] a() {
        return SignInFeatures.FEATURES;
    }

    @Override
    public final Bundle b() {
        return this.extras;
    }

    @Override
    public final String B() {
        return "com.google.android.gms.auth.api.identity.internal.ISignInService";
    }

    @Override
    public final String C() {
        return "com.google.android.gms.auth.api.identity.service.signin.START";
    }

    @Override
    public final int q() {
        return 17895000;
    }

    @Override
    public final IInterface v(IBinder iBinder) {
        // A null binder gives null. A binder whose local interface is already a SignInServiceProxy
        // is reused as that object; otherwise a new proxy wraps the binder under the descriptor
        // that B() also returns.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.identity.internal.ISignInService");
        return queryLocalInterface instanceof SignInServiceProxy ? (SignInServiceProxy) queryLocalInterface : new SignInServiceProxy(iBinder, "com.google.android.gms.auth.api.identity.internal.ISignInService");
    }
}
