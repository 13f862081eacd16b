/*
 * Rebuilds a DeviceOrientationRequest from a safe-parcel. It reads field headers until the
 * object's end offset, keeps field 2 as a long and field 6 as a boolean, and skips any other
 * field; if a field is absent, its value stays 0 or false.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.DeviceOrientationRequest;

public final class DeviceOrientationRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    boolean bool = false;
    int i = SafeParcelReader.validateObjectHeader(parcel);
    long l = 0L;
    while (parcel.dataPosition() < i) {
      int j = parcel.readInt();
      // Casting to char keeps the header's low 16 bits, which are the field id.
      switch ((char)j) {
        default:
          SafeParcelReader.skipUnknownField(parcel, j);
          break;
        case '\006':
          bool = SafeParcelReader.readBoolean(parcel, j);
          break;
        case '\002':
          l = SafeParcelReader.readLong(parcel, j);
          break;
      } 
    } 
    SafeParcelReader.ensureAtEnd(parcel, i);
    return new DeviceOrientationRequest(l, bool);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new DeviceOrientationRequest[size];
  }
}
