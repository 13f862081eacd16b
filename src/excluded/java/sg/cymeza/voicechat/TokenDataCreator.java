/*
 * Rebuilds a TokenData from a Parcel as a Parcelable creator. It reads field headers up to an end
 * position and assigns each known field id, 1 to 7, to a local. Ids it does not know go to the
 * default branch. After the loop it calls a final check with the end position and passes the seven
 * values to the TokenData constructor in id order.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.TokenData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TokenDataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int version;
        Long expiry;
        boolean firstFlag;
        boolean secondFlag;
        ArrayList scopes;
        String scopeData;
        String token;
        int end;
        // end bounds the loop below: reading continues while the parcel position is below it.
        end = SafeParcelReader.p(parcel);

        // Defaults for fields absent from the parcel: a parcel with only field 2 yields version 0,
        // null expiry, scopes and scope data, and both flags false.
        token = null;
        scopeData = null;
        scopes = null;
        secondFlag = false;
        firstFlag = false;
        expiry = null;
        version = 0;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, so a header whose
            // low half is 3 selects expiry whatever its high half holds.
            switch ((char) header) {
                case 1:
                    version = SafeParcelReader.j(parcel, header);
                    break;

                case 2:
                    token = SafeParcelReader.u(parcel, header);
                    break;

                case 3:
                    expiry = SafeParcelReader.m(parcel, header);
                    break;

                case 4:
                    firstFlag = SafeParcelReader.f(parcel, header);
                    break;

                case 5:
                    secondFlag = SafeParcelReader.f(parcel, header);
                    break;

                case 6:
                    scopes = SafeParcelReader.b(parcel, header);
                    break;

                case 7:
                    scopeData = SafeParcelReader.u(parcel, header);
                    break;

                default:
                    SafeParcelReader.o(parcel, header);
                    break;
            }
        }

        SafeParcelReader.e(parcel, end);

        return new TokenData(version, token, expiry, firstFlag, secondFlag, scopes, scopeData);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size with every slot null, as the Creator contract
        // expects.
        return new TokenData[size];
    }
}
