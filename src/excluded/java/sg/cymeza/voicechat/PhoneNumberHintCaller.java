/*
 * Sends a phone number hint request over a Google Play services identity binder. It wraps the
 * pending task source in a callback stub. It then writes the stub, the request and the caller's
 * package name into a parcel and sends it as transaction code 4.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;

public final class PhoneNumberHintCaller implements ResultCallback13 {
    public final ActivityController client;
    public final GetPhoneNumberHintIntentRequest request;

    public PhoneNumberHintCaller(ActivityController client, GetPhoneNumberHintIntentRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void deliverResult(com.google.android.gms.common.api.z.v api, Object obj) {
        com.google.android.gms.common.internal.y gmsClient = (IdentityGmsClient) api;
        PendingTaskSource taskSource = (PendingTaskSource) obj;
        ActivityController controller = this.client;
        // The task source goes into this stub, and the stub is the binder the service receives as
        // its callback.
        PhoneNumberHintCallbackStub callback = new PhoneNumberHintCallbackStub(taskSource);
        BinderProxyBase service = (IdentityService) gmsClient.e();
        Parcel parcel = service.obtainData();
        int version = ParcelHelper.classVersion;
        // The write order is the binder, then the request, then the package name, and the
        // receiving side must read the fields in this same order.
        parcel.writeStrongBinder(callback);
        ParcelHelper.writeParcelable(parcel, this.request);
        parcel.writeString(controller.packageName);
        service.sendTransaction(parcel, 4);
    }
}
