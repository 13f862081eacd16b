/*
 * Rebuilds a browser credential-creation options object from a safe parcel. createFromParcel reads
 * each field header up to the end offset given by the object header and keeps the creation
 * options, origin Uri and client data hash. Any of the three not found in the parcel is passed on
 * as null. Unknown field ids are skipped, so extra fields do not break reading.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;

public final class BrowserCreationOptionsCreator implements Parcelable.Creator<BrowserPublicKeyCredentialCreationOptions> {
   @Override
   public final BrowserPublicKeyCredentialCreationOptions createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      byte[] clientDataHash = null;
      PublicKeyCredentialCreationOptions options = null;
      Uri origin = null;

      // The loop stops at the end offset returned by validateObjectHeader, so bytes after this
      // object are left for the caller.
      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The cast keeps the low 16 bits of the header, which hold the field id; the full header
         // is still passed on so each reader can find the field length.
         char fieldId = (char)header;
         if (fieldId != 2) {
            if (fieldId != 3) {
               if (fieldId != 4) {
                  SafeParcelReader.skipUnknownField(parcel, header);
               } else {
                  clientDataHash = SafeParcelReader.createByteArray(parcel, header);
               }
            } else {
               origin = (Uri)SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
            }
         } else {
            options = (PublicKeyCredentialCreationOptions)SafeParcelReader.createParcelable(parcel, header, PublicKeyCredentialCreationOptions.CREATOR);
         }
      }

      // Checks that reading stopped exactly at the end offset, so a field that ran past it is
      // reported rather than ignored.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // The constructor takes options, origin and hash in that order, which differs from the order
      // of the field ids.
      return new BrowserPublicKeyCredentialCreationOptions(options, origin, clientDataHash);
   }

   @Override
   public final BrowserPublicKeyCredentialCreationOptions[] newArray(int size) {
      return new BrowserPublicKeyCredentialCreationOptions[size];
   }
}
