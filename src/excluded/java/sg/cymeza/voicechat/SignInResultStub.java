/*
 * Handles binder transaction code 1 by reading a Status and then a BeginSignInResult from the
 * parcel and passing both to FileStreams.setResultOrFail with the proxy's callback. Any other code
 * returns false.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.api.Status;

public abstract class SignInResultStub extends AuthBinderStub {
    public SignInResultStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code != 1) {
            return false;
        }
        Status status = (Status) ParcelUtil.readTyped(data, Status.CREATOR);
        BeginSignInResult beginSignInResult = (BeginSignInResult) ParcelUtil.readTyped(data, BeginSignInResult.CREATOR);
        // Both objects must be read in this order before the parcel is checked as fully consumed.
        ParcelUtil.checkFullyRead(data);
        // The stub must be a BeginSignInCallbackProxy, or this cast throws ClassCastException.
        FileStreams.setResultOrFail(status, beginSignInResult, ((BeginSignInCallbackProxy) this).callback);
        return true;
    }
}
