/*
 * Rebuilds a zzdd object from a Parcel in the SafeParcelable layout. It reads the object header to
 * learn where this object's data ends, then reads one field header at a time until that point and
 * stores fields 1 to 8 in locals. Any other field id is skipped, the end position is checked, and
 * all eight values go to the zzdd constructor. newArray supplies zzdd arrays of the requested
 * size.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.measurement.zzdd;

public final class EventParcelCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) {
    // validateObjectHeader returns the parcel position where this object's data ends, so the loop
    // below never reads past this object.
    int validate = SafeParcelReader.validateObjectHeader(in);
    // A field missing from the parcel keeps its default here: zero, false or null.
    long creationTimestamp = 0;
    long expiredEventTimestamp = 0;
    boolean activeEvent = false;
    String expiredEventName = null;
    String triggeredEventName = null;
    String triggeredTimestampEventName = null;
    Bundle eventParams = null;
    String eventName = null;

    while (in.dataPosition() < validate) {
      int field = in.readInt();

      // the low 16 bits of the header hold the field id
      switch ((char) field) {
        case 1:
          creationTimestamp = SafeParcelReader.readLong(in, field);
          break;
        case 2:
          expiredEventTimestamp = SafeParcelReader.readLong(in, field);
          break;
        case 3:
          activeEvent = SafeParcelReader.readBoolean(in, field);
          break;
        case 4:
          expiredEventName = SafeParcelReader.createString(in, field);
          break;
        case 5:
          triggeredEventName = SafeParcelReader.createString(in, field);
          break;
        case 6:
          triggeredTimestampEventName = SafeParcelReader.createString(in, field);
          break;
        case 7:
          eventParams = SafeParcelReader.createBundle(in, field);
          break;
        case 8:
          eventName = SafeParcelReader.createString(in, field);
          break;
        default:
          // Skips an id not listed above by its recorded size, so the reads that follow stay
          // aligned on the next field header.
          SafeParcelReader.skipUnknownField(in, field);
      }
    }

    // Throws if the reads stopped anywhere other than the end position taken from the header.
    SafeParcelReader.ensureAtEnd(in, validate);
    return new zzdd(creationTimestamp, expiredEventTimestamp, activeEvent,
        expiredEventName, triggeredEventName, triggeredTimestampEventName,
        eventParams, eventName);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzdd[size];
  }
}
