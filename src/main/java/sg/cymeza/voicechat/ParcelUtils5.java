/*
 * Parcel helpers. One throws when a parcel still has unread bytes, one writes a binder that may be
 * null, and one reads a parcelable preceded by an int presence marker where 0 means null.
 */
package sg.cymeza.voicechat;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils5 {
    public static final int NULL_FLAG = 0;

    static {
        // Touches the class loader during class initialization.
        ParcelUtils5.class.getClassLoader();
    }

    public static void enforceFullyConsumed(Parcel in) {
        int remaining = in.dataAvail();
        // Only a positive count throws; a fully read parcel passes silently.
        if (remaining > 0) {
            throw new BadParcelableException(StringFormat.format("Parcel data not fully consumed, unread size: ", remaining));
        }
    }

    public static void writeNullableBinder(Parcel dest, IInterface value) {
        // A null interface writes a null binder instead of calling asBinder.
        dest.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static Parcelable readNullableParcelable(Parcel in, Parcelable.Creator creator) {
        // Consumes the int marker first; any nonzero value lets the creator read the object from
        // the bytes that follow.
        return in.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(in);
    }
}
