/*
 * Reads a CreateRestoreCredentialRequest back from a Parcel: it scans fields until the parcel
 * position reaches the bound j, keeps the Bundle read for field 1, and still builds the request
 * when none was found, passing null.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RestoreCredentialRequestCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int j = SafeParcelReader.p(parcel);
    Bundle bundle = null;
    do {
      if (parcel.dataPosition() >= j) {
        break;
      }
      int i = parcel.readInt();
      // The char cast compares only the header's low 16 bits with 1; if field 1 repeats, the later
      // Bundle replaces the earlier one.
      if ((char) i != 1) {
        SafeParcelReader.o(parcel, i);
      } else {
        bundle = SafeParcelReader.y(parcel, i);
      }
    } while (true);
    SafeParcelReader.e(parcel, j);
    return new CreateRestoreCredentialRequest(bundle);
  }

  @Override
  public final Object[] newArray(int i) {
    return new CreateRestoreCredentialRequest[i];
  }
}
