/*
 * Rebuilds a UserVerificationMethodExtension from a safe-parcel. Field 1 supplies its boolean,
 * every other field is skipped, and the value stays false when field 1 is absent.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.UserVerificationMethodExtension;

public final class UserVerificationExtensionCreator implements Parcelable.Creator {
   @Override // android.os.Parcelable.Creator
   public final Object createFromParcel(Parcel parcel) {
      int p = SafeParcelReader.validateObjectHeader(parcel);
      boolean z = false;
      while (parcel.dataPosition() < p) {
         int readInt = parcel.readInt();
         // Casting the header to char keeps its low 16 bits, which hold the field id; a header
         // with id 1 is read as the boolean, and any other id is skipped by its encoded size.
         if (((char) readInt) != 1) {
            SafeParcelReader.skipUnknownField(parcel, readInt);
         } else {
            z = SafeParcelReader.readBoolean(parcel, readInt);
         }
      }
      // Confirms that reading stopped exactly at the object's end before the extension is built.
      SafeParcelReader.ensureAtEnd(parcel, p);
      return new UserVerificationMethodExtension(z);
   }

   @Override // android.os.Parcelable.Creator
   public final Object[] newArray(int i) {
      return new UserVerificationMethodExtension[i];
   }
}
