package sg.cymeza.voicechat;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

// Google Play services client for the SMS retriever service.
public final class SmsRetrieverClient extends com.google.android.gms.common.internal.x {
    @Override
    public final int q() {
        return 12451000;
    }

    @Override
    public final String C() {
        // Intent action used to bind the SMS retriever service.
        return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
    }

    @Override
    public final String B() {
        return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    /**
     * A null binder yields null. An in-process implementation found by queryLocalInterface is
     * reused; otherwise the binder is wrapped in a proxy.
     */
    @Override
    public final IInterface v(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // The descriptor must match the one returned by B().
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
        if (queryLocalInterface instanceof SmsRetrieverServiceProxy) {
            return (SmsRetrieverServiceProxy) queryLocalInterface;
        }
        return new SmsRetrieverServiceProxy(iBinder);
    }

    @Override
    public final Feature[] a() {
        return AutofillFeatures.features;
    }

    public SmsRetrieverClient(Context context, Looper looper, int i, AccountInfo accountInfo, ResultListener7 resultListener, ConnectionFailureHandler failureHandler) {
        super(context, looper, i, accountInfo, resultListener, failureHandler);
    }
}
