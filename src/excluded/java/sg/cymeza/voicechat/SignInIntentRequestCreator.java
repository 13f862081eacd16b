/*
 * Rebuilds a GetSignInIntentRequest from a Parcel by walking its tagged fields until the read
 * position reaches startOffset. Each field begins with a header int whose low 16 bits pick one of
 * six values: four strings, a boolean and an int. Fields absent from the parcel keep their
 * defaults of null, false and 0. The values are then passed to the GetSignInIntentRequest
 * constructor.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInIntentRequestCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        String filterByAuthorizedAccounts = null;
        String serverClientId = null;
        String nonce = null;
        String hostedDomainFilter = null;
        int requestVerifiedPhoneNumber = 0;
        boolean idTokenRequested = false;

        int startOffset = SafeParcelReader.p(parcel);
        while (parcel.dataPosition() < startOffset) {
            int outerReader = parcel.readInt();
            // The char cast keeps the header's low 16 bits. For example, a header whose low 16
            // bits are 3 fills nonce.
            char fieldIndex = (char) outerReader;
            switch (fieldIndex) {
                case 1:
                    filterByAuthorizedAccounts = SafeParcelReader.u(parcel, outerReader);
                    break;
                case 2:
                    serverClientId = SafeParcelReader.u(parcel, outerReader);
                    break;
                case 3:
                    nonce = SafeParcelReader.u(parcel, outerReader);
                    break;
                case 4:
                    hostedDomainFilter = SafeParcelReader.u(parcel, outerReader);
                    break;
                case 5:
                    idTokenRequested = SafeParcelReader.f(parcel, outerReader);
                    break;
                case 6:
                    requestVerifiedPhoneNumber = SafeParcelReader.j(parcel, outerReader);
                    break;
                // Other field numbers store nothing. Their header is handed to SafeParcelReader.o
                // and the loop continues.
                default:
                    SafeParcelReader.o(parcel, outerReader);
                    break;
            }
        }
        SafeParcelReader.e(parcel, startOffset);
        // The constructor arguments follow field-number order, 1 through 6.
        GetSignInIntentRequest request = new GetSignInIntentRequest(filterByAuthorizedAccounts, serverClientId, nonce, hostedDomainFilter, idTokenRequested, requestVerifiedPhoneNumber);
        return request;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a typed array of the requested size with every slot null, as Parcelable.Creator
        // requires.
        GetSignInIntentRequest[] signInIntentRequests = new GetSignInIntentRequest[size];
        return signInIntentRequests;
    }
}
