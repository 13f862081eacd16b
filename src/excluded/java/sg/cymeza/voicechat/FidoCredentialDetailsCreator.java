/*
 * Rebuilds a FidoCredentialDetails from a Parcel written in the safe-parcel format. It reads field
 * headers until a computed end position and keeps each known field id's value in a local. It then
 * passes them all to the constructor. Fields that never appear keep their defaults: null, 0 or
 * false.
 */
package sg.cymeza.voicechat;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.FidoCredentialDetails;

public final class FidoCredentialDetailsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.p(parcel);
        String firstText = null;
        String secondText = null;
        byte[] firstBytes = null;
        byte[] secondBytes = null;
        Account account = null;
        long longValue = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id; for example,
            // header 0x00080003 gives id 3.
            char fieldId = (char) header;
            if (fieldId == 1) {
                firstText = SafeParcelReader.u(parcel, header);
            } else if (fieldId == 2) {
                secondText = SafeParcelReader.u(parcel, header);
            } else if (fieldId == 3) {
                firstBytes = SafeParcelReader.x(parcel, header);
            } else if (fieldId == 4) {
                secondBytes = SafeParcelReader.x(parcel, header);
            } else if (fieldId == 5) {
                firstFlag = SafeParcelReader.f(parcel, header);
            } else if (fieldId == 6) {
                secondFlag = SafeParcelReader.f(parcel, header);
            } else if (fieldId == 7) {
                longValue = SafeParcelReader.l(parcel, header);
            } else if (fieldId == 8) {
                account = SafeParcelReader.v(parcel, header, Account.CREATOR);
            } else if (fieldId != 9) {
                SafeParcelReader.o(parcel, header);
            } else {
                thirdFlag = SafeParcelReader.f(parcel, header);
            }
        }
        SafeParcelReader.e(parcel, end);
        // The argument order differs from the field id order: the flags with ids 5 and 6 come
        // before the long (id 7) and the account (id 8), and the flag with id 9 comes last.
        return new FidoCredentialDetails(firstText, secondText, firstBytes, secondBytes, firstFlag, secondFlag, longValue, account, thirdFlag);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array has the given length, and all of its entries start as null.
        return new FidoCredentialDetails[i];
    }
}
