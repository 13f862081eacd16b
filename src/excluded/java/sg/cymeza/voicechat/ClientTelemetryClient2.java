/*
 * Supplies its superclass with fixed values for the client telemetry service. The constructor
 * passes the number 270 with the context, looper, account info and both callbacks, and keeps
 * clientData. The overrides return the service interface descriptor, the start action, a bundle
 * built from clientData, the feature list and a binder wrapper.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

public final class ClientTelemetryClient2 extends com.google.android.gms.common.internal.x {
    public final OptionalStringKey clientData;

    public ClientTelemetryClient2(
            Context context, Looper looper, AccountInfo delegate, OptionalStringKey clientData,
            ConnectionCallback connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, delegate, connectionCallbacks, connectionFailedListener);
        this.clientData = clientData;
    }

    @Override
    public final int q() {
        return 203400000;
    }

    @Override
    public final String B() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String C() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final Bundle b() {
        // Copies clientData.key into the bundle under "api" only when it is non-null, so a null
        // key yields an empty bundle rather than a null entry.
        OptionalStringKey clientData = this.clientData;
        Bundle bundle = new Bundle();
        String key = clientData.key;
        if (key != null) {
            bundle.putString("api", key);
        }
        return bundle;
    }

    @Override
    public final boolean E() {
        return true;
    }

    @Override
    public final IInterface v(IBinder binder) {
        // A null binder yields a null interface instead of a wrapper.
        if (binder == null) {
            return null;
        }
        // A BinderHandle already living in this process is returned as is; otherwise the remote
        // binder is wrapped in a new BinderHandle under the same descriptor string.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof BinderHandle) {
            return (BinderHandle) queryLocalInterface;
        }
        return new BinderHandle(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final Feature[] a() {
        return TelemetryFeatures.FEATURES;
    }
}
