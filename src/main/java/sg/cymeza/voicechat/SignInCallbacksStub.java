/*
 * Dispatches incoming binder transactions for sign-in callbacks by their code. Each known code
 * reads its nullable parcelable arguments in order and then checks that the parcel is fully
 * consumed. It then writes a no-exception reply and returns true. Unknown codes return false and
 * leave the reply unwritten.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class SignInCallbacksStub extends InterfaceStub implements ISignInCallback {

    public SignInCallbacksStub(String descriptor) {
        super(descriptor);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        // Codes 4 and 6 share one layout, a single Status. Code 3 carries a ConnectionResult and a
        // zaa. Code 7 carries a Status and a GoogleSignInAccount. Code 9 carries a zag.
        switch (code) {
            case 3:
                ConnectionResult connectionResult = (ConnectionResult) ParcelUtils4.readNullableParcelable(parcel, ConnectionResult.CREATOR);
                zaa accountResult = (zaa) ParcelUtils4.readNullableParcelable(parcel, zaa.CREATOR);
                // enforceFullyConsumed runs after the reads, so extra bytes in the parcel fail the
                // transaction before any reply is written.
                ParcelUtils4.enforceFullyConsumed(parcel);
                break;
            case 4:
            case 6:
                Status status = (Status) ParcelUtils4.readNullableParcelable(parcel, Status.CREATOR);
                ParcelUtils4.enforceFullyConsumed(parcel);
                break;
            case 7:
                Status status2 = (Status) ParcelUtils4.readNullableParcelable(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelUtils4.readNullableParcelable(parcel, GoogleSignInAccount.CREATOR);
                ParcelUtils4.enforceFullyConsumed(parcel);
                break;
            case 8:
                zak signInResponse = (zak) ParcelUtils4.readNullableParcelable(parcel, zak.CREATOR);
                ParcelUtils4.enforceFullyConsumed(parcel);
                // Of all the codes, only 8 passes its decoded value on, to notifyResult. It does
                // so after the parcel has been checked.
                notifyResult(signInResponse);
                break;
            case 9:
                zag consentResponse = (zag) ParcelUtils4.readNullableParcelable(parcel, zag.CREATOR);
                ParcelUtils4.enforceFullyConsumed(parcel);
                break;
            default:
                // Unknown codes are reported as unhandled, with nothing written to the reply.
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
