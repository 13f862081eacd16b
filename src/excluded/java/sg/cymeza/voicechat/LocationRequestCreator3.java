/*
 * Rebuilds a LocationRequest from a safe-parcel. Every setting starts at a default, and each field
 * header read before the object's end overwrites the matching one. So a parcel carrying only field
 * 2 yields that interval with fastestInterval 600000, priority 102 and numUpdates
 * Integer.MAX_VALUE. Nested WorkSource and zze values come from their own CREATORs, unrecognised
 * ids are skipped, and ensureAtEnd checks that reading stopped at the end offset.
 */
package sg.cymeza.voicechat;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.location.zze;
import com.google.android.gms.location.LocationRequest;

public final class LocationRequestCreator3 implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // When field 16 is absent this stays an empty WorkSource rather than null, while impersonation
    // stays null.
    WorkSource workSource = new WorkSource();
    zze impersonation = null;
    long maxUpdateAge = -1L;
    long expireAt = Long.MAX_VALUE;
    long duration = Long.MAX_VALUE;
    long maxWaitTime = 0L;
    long fastestInterval = 600000L;
    long interval = 3600000L;
    int priority = 102;
    int numUpdates = Integer.MAX_VALUE;
    float smallestDisplacement = 0.0F;
    boolean waitForAccurateLocation = false;
    int granularity = 0;
    int throttleBehavior = 0;
    boolean bypass = false;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The char cast keeps the header's low 16 bits as the field id. The escapes are octal or
      // control characters, so '\b' is 8, '\t' 9, '\n' 10, '\013' 11, '\f' 12, '\r' 13, '\017' 15,
      // '\020' 16 and '\021' 17; ids 4 and 14 fall to the skip branch.
      switch ((char)header) {
        case '\001':
          priority = SafeParcelReader.readInt(parcel, header);
          break;
        case '\002':
          interval = SafeParcelReader.readLong(parcel, header);
          break;
        case '\003':
          fastestInterval = SafeParcelReader.readLong(parcel, header);
          break;
        case '\005':
          expireAt = SafeParcelReader.readLong(parcel, header);
          break;
        case '\006':
          numUpdates = SafeParcelReader.readInt(parcel, header);
          break;
        case '\007':
          smallestDisplacement = SafeParcelReader.readFloat(parcel, header);
          break;
        case '\b':
          maxWaitTime = SafeParcelReader.readLong(parcel, header);
          break;
        case '\t':
          waitForAccurateLocation = SafeParcelReader.readBoolean(parcel, header);
          break;
        case '\n':
          duration = SafeParcelReader.readLong(parcel, header);
          break;
        case '\013':
          maxUpdateAge = SafeParcelReader.readLong(parcel, header);
          break;
        case '\f':
          granularity = SafeParcelReader.readInt(parcel, header);
          break;
        case '\r':
          throttleBehavior = SafeParcelReader.readInt(parcel, header);
          break;
        case '\017':
          bypass = SafeParcelReader.readBoolean(parcel, header);
          break;
        case '\020':
          workSource = SafeParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
          break;
        case '\021':
          impersonation = SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      } 
    } 
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Arguments follow the constructor's order, not field-id order: maxWaitTime (id 8) goes fourth
    // and duration (id 10) sixth. Swapping two long arguments here would still compile but mix up
    // the values.
    return new LocationRequest(priority, interval, fastestInterval, maxWaitTime, expireAt, duration, numUpdates, smallestDisplacement, waitForAccurateLocation, maxUpdateAge, granularity, throttleBehavior, bypass, workSource, impersonation);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new LocationRequest[size];
  }
}
