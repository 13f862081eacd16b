/*
 * Sends a one-way binder request to the sign-in service and gets its answer back through a
 * callback adapter. createFailedResult returns the given Status unchanged as the failed result.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class BinderApiCall extends ApiRequest<Status> {

    public BinderApiCall(com.google.android.gms.common.api.x googleApi) {
        super(googleApi);
    }

    @Override
    public final StatusResult createFailedResult(Status result) {
        return result;
    }

    @Override
    public final void doExecute(com.google.android.gms.common.api.z.v anyClient) {
        SignInClientImpl common = (SignInClientImpl) anyClient;
        BaseServiceProxy hub = (SignInServiceProxy) common.getService();
        StatusCallbackAdapter statusCallbackAdapter = new StatusCallbackAdapter(this);
        // The callback binder is written before the client's options. Code 102 is sent one-way, so
        // the result comes back only through statusCallbackAdapter, which holds a reference to
        // this call.
        Parcel parcel = hub.newRequestParcel();
        parcel.writeStrongBinder(statusCallbackAdapter);
        ParcelWriter.writeParcelable(parcel, common.options);
        hub.transactOneway(parcel, 102);
    }
}
