/*
 * Rebuilds a BrowserPublicKeyCredentialRequestOptions from a SafeParcel-encoded Parcel. It reads
 * tagged fields until the object's end offset and keeps the three it knows. Any field that never
 * appears is passed to the constructor as null.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;

public final class BrowserRequestOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PublicKeyCredentialRequestOptions publicKeyCredentialRequestOptions = null;
        Uri uri = null;
        byte[] bytes = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, which hold the SafeParcel field
            // id. Field 2 is the request options, 3 a Uri and 4 a byte array, and any other id is
            // skipped so that unknown fields don't break parsing.
            char c = (char) header;
            if (c == 2) {
                publicKeyCredentialRequestOptions = SafeParcelReader.createParcelable(parcel, header, PublicKeyCredentialRequestOptions.CREATOR);
            } else if (c == 3) {
                uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
            } else if (c != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bytes = SafeParcelReader.createByteArray(parcel, header);
            }
        }
        // Throws if reading stopped anywhere but the end offset, so a wrong field size is caught
        // here.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BrowserPublicKeyCredentialRequestOptions(publicKeyCredentialRequestOptions, uri, bytes);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BrowserPublicKeyCredentialRequestOptions[i];
    }
}
