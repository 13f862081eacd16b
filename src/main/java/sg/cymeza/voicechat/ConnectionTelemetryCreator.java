/*
 * Rebuilds a ConnectionTelemetryConfiguration from a SafeParcel-encoded parcel. It reads fields by
 * id until the object's end offset, then passes them to the constructor in that constructor's
 * argument order.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionTelemetryCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    RootTelemetryConfiguration rootConfig = null;
    int[] firstArray = null;
    int[] secondArray = null;
    boolean firstFlag = false;
    boolean secondFlag = false;

    int intValue = 0;
    // Fields may arrive in any order. An id absent from the parcel leaves its default of null,
    // false or 0, and a repeated id keeps the last value read.
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The char cast keeps the header's low 16 bits, which hold the field id; ids 1 to 6 are
      // read, and any other id falls through to skipUnknownField.
      switch ((char) header) {
        case '\001':
          rootConfig = SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
          continue;
        case '\002':
          firstFlag = SafeParcelReader.readBoolean(parcel, header);
          continue;
        case '\003':
          secondFlag = SafeParcelReader.readBoolean(parcel, header);
          continue;
        case '\004':
          firstArray = SafeParcelReader.createIntArray(parcel, header);
          continue;
        case '\005':
          intValue = SafeParcelReader.readInt(parcel, header);
          continue;
        case '\006':
          secondArray = SafeParcelReader.createIntArray(parcel, header);
          continue;
      }

      SafeParcelReader.skipUnknownField(parcel, header);
    }

    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ConnectionTelemetryConfiguration(rootConfig, firstFlag, secondFlag, firstArray, intValue, secondArray);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ConnectionTelemetryConfiguration[size];
  }
}
