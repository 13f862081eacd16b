/*
 * Rebuilds a SignResponseData from a parcel in the safe-parcel layout: it reads field headers
 * until the end position, keeps four known fields and passes over the rest, then builds the
 * object; newArray gives a typed array for parcel arrays.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.u2f.api.common.SignResponseData;

public final class SignResponseDataCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
     int end = SafeParcelReader.p(parcel);
     byte[] firstBytes = null;
     String text = null;
     byte[] secondBytes = null;
     byte[] thirdBytes = null;

     while(parcel.dataPosition() < end) {
        int header = parcel.readInt();
        // The char cast keeps the low 16 bits of the header as the field id; id 1 and any id not
        // listed fall to the default case.
        switch((char)header) {
        case 1:
        default:
           SafeParcelReader.o(parcel, header);
           break;
        case 2:
           firstBytes = SafeParcelReader.x(parcel, header);
           break;
        case 3:
           text = SafeParcelReader.u(parcel, header);
           break;
        case 4:
           secondBytes = SafeParcelReader.x(parcel, header);
           break;
        case 5:
           thirdBytes = SafeParcelReader.x(parcel, header);
        }
     }

     SafeParcelReader.e(parcel, end);
     // Any field the parcel lacks stays null when passed to the constructor.
     return new SignResponseData(firstBytes, text, secondBytes, thirdBytes);
  }

  @Override
  public final Object[] newArray(int size) {
     return new SignResponseData[size];
  }
}
