/*
 * Sends a sign-in intent request to the sign-in service: wraps the result listener in a stub
 * binder, writes the binder and then the request into a parcel, and transacts with code 3. The
 * controller given to the constructor is not kept.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;

public final class SignInIntentRequester implements ResultCallback13 {
    public final GetSignInIntentRequest request;

    public SignInIntentRequester(ActivityController controller, GetSignInIntentRequest request) {
        this.request = request;
    }

    @Override
    public final void deliverResult(com.google.android.gms.common.api.z.v client, Object result) {
        com.google.android.gms.common.internal.y apiClient = (SignInApiClient) client;
        FailureCallback listener = (FailureCallback) result;
        SignInIntentStub stub = new SignInIntentStub(listener);

        ServiceProxy signInService = (SignInServiceProxy) apiClient.e();

        // The request is checked before a parcel is obtained, so a null request fails before
        // anything is written.
        ArgChecks.checkNotNull(this.request);
        Parcel data = signInService.newRequestParcel();
        int version = ParcelWriter.version;
        // The binder goes in first and the request second; reordering these writes changes the
        // parcel layout the transaction carries.
        data.writeStrongBinder(stub);
        ParcelWriter.writeParcelable(data, this.request);
        signInService.transact(data, 3);
    }
}
