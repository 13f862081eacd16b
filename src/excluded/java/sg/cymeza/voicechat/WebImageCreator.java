/*
 * Rebuilds a WebImage from a Parcel in the SafeParcel layout. It reads numbered fields while the
 * parcel position is below the bound from SafeParcelReader.p, then passes them to the WebImage
 * constructor.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class WebImageCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new WebImage[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int p = SafeParcelReader.p(parcel);
        int i = 0;
        Uri uri = null;
        int i2 = 0;
        int i3 = 0;
        while (parcel.dataPosition() < p) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header int, and those bits pick the
            // field. The full header is still passed to each reader.
            char c = (char) readInt;
            if (c == 1) {
                i = SafeParcelReader.j(parcel, readInt);
            } else if (c == 2) {
                uri = SafeParcelReader.v(parcel, readInt, Uri.CREATOR);
            } else if (c == 3) {
                i2 = SafeParcelReader.j(parcel, readInt);
            } else if (c != 4) {
                SafeParcelReader.o(parcel, readInt);
            } else {
                i3 = SafeParcelReader.j(parcel, readInt);
            }
        }
        SafeParcelReader.e(parcel, p);
        return new WebImage(i, uri, i2, i3);
    }
}
