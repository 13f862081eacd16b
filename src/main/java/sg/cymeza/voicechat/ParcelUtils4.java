/*
 * Helpers for reading a parcelable behind a nullable marker and for checking that a parcel was
 * fully read.
 */
package sg.cymeza.voicechat;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils4 {
  public static final int NONE;

  static {
    NONE = 0;
    // Return value is unused.
    ParcelUtils4.class.getClassLoader();
  }

  public static Parcelable readNullableParcelable(Parcel in, Parcelable.Creator creator) {
    int i = in.readInt();

    // A leading int of 0 means null; any other value means the creator reads the object next.
    if(i == NONE) {
      return null;
    } else {

      return (Parcelable)creator.createFromParcel(in);
    }
  }

  public static void enforceFullyConsumed(Parcel in){
    int dataAvail = in.dataAvail();
    if(dataAvail > 0)
      throw new BadParcelableException(StringFormat.appendValue("Parcel data not fully consumed, unread size: ", dataAvail));
  }
}
