/*
 * Rebuilds a zzam from a SafeParcel-encoded Parcel, keeping only field 1 as a Bundle and skipping
 * every other field.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzam;

public final class BundleCreator implements Parcelable.Creator {
  public BundleCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    Bundle bundle = null;

    while(parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The char cast keeps the header's low 16 bits, the field id; a header of 0x00100001 gives
      // 1, so the Bundle is read.
      if ((char)header != 1) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        bundle = SafeParcelReader.createBundle(parcel, header);
      }
    }

    SafeParcelReader.ensureAtEnd(parcel, end);
    // If field 1 never appears, zzam receives a null bundle; if it repeats, the last copy wins.
    return new zzam(bundle);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzam[size];
  }
}
