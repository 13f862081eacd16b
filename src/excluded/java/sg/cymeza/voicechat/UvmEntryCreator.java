/*
 * Rebuilds a UvmEntry from a parcel by reading tagged fields while the parcel position is below
 * the value from SafeParcelReader.p, then building the entry from one int and two shorts. newArray
 * supplies typed arrays for Parcelable.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.UvmEntry;

public final class UvmEntryCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.p(parcel);
      int intValue = 0;
      short firstShort = 0;
      short secondShort = 0;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The char cast keeps the low 16 bits of the header as the field id; a field that never
         // appears stays 0.
         switch ((char) header) {
         case 1:
            intValue = SafeParcelReader.j(parcel, header);
            break;
         case 2:
            SafeParcelReader.r(parcel, header, 4);
            // A full int is read and then narrowed, so 70000 becomes 4464.
            firstShort = (short) parcel.readInt();
            break;
         case 3:
            SafeParcelReader.r(parcel, header, 4);
            secondShort = (short) parcel.readInt();
            break;
         default:
            SafeParcelReader.o(parcel, header);
         }
      }

      SafeParcelReader.e(parcel, end);
      return new UvmEntry(intValue, firstShort, secondShort);
   }

   @Override
   public final Object[] newArray(int size) {
      return new UvmEntry[size];
   }
}
