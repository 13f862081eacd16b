/*
 * Decodes incoming binder transactions for sign-in callbacks and routes them to the onComplete and
 * onError handlers, which subclasses supply. Each handled code reads its Status argument, checks
 * that nothing is left in the parcel, calls the handler, then writes a no-exception reply. Unknown
 * codes return false to report the transaction as unhandled.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class AbstractSignInCallbacks extends  BaseBinderStub implements StatusCallback5 {
    public AbstractSignInCallbacks(String descriptor) {
        super(descriptor);
    }
    @Override // sg.cymeza.voicechat.BaseBinderStub
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {
            case 101:
                GoogleSignInAccount account = (GoogleSignInAccount) ParcelHelper.createParcelable(parcel, GoogleSignInAccount.CREATOR);
                Status status = (Status) ParcelHelper.createParcelable(parcel, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                // Code 101 reads its account and status and then always throws
                // UnsupportedOperationException, so no reply is written.
                throw new UnsupportedOperationException();
            case 102:
                Status completeStatus = (Status) ParcelHelper.createParcelable(parcel, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                onComplete(completeStatus);
                break;
            case 103:
                Status errorStatus = (Status) ParcelHelper.createParcelable(parcel, Status.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                onError(errorStatus);
                break;
            default:
                return false;
        }
        parcel2.writeNoException();
        return true;
    }
}
