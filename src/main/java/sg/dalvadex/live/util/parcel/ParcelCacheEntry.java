/*
 * Wraps a Parcelable payload with its class name and an integer version so it can be written to a
 * Parcel and rebuilt from one. writeToParcel writes the version, then the class name, then the
 * payload, and the private constructor reads them back in that same order. CREATOR goes through
 * the two-argument constructor. If the stored class name cannot be loaded, the rebuilt entry keeps
 * data null.
 */
package sg.dalvadex.live.util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelCacheEntry<T extends Parcelable> implements Parcelable {
    public String mClassName;
    public T data;
    public int versionCode;

    public ParcelCacheEntry(Class<T> cls) {
        this.mClassName = cls.getName();
    }

    private ParcelCacheEntry(Parcel parcel) {
        this.versionCode = parcel.readInt();
        try {
            this.mClassName = parcel.readString();
            // The class name is read before the payload so that its class loader can be used to
            // unmarshal the payload.
            this.data = parcel.readParcelable(Class.forName(this.mClassName).getClassLoader());
        } catch (ClassNotFoundException ignored) {
            // unknown class: data stays null
        }
    }

    public ParcelCacheEntry(Parcel parcel, int ignored) {
        this(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in the private constructor, or every field
        // after the first mismatch is read wrongly.
        parcel.writeInt(this.versionCode);
        parcel.writeString(this.mClassName);
        parcel.writeParcelable(this.data, flags);
    }

    public static final Creator<ParcelCacheEntry> CREATOR = new Creator<ParcelCacheEntry>() {
        @Override // android.os.Parcelable.Creator
        public final ParcelCacheEntry createFromParcel(Parcel parcel) {
            return new ParcelCacheEntry(parcel, 0);
        }

        @Override // android.os.Parcelable.Creator
        public final ParcelCacheEntry[] newArray(int size) {
            return new ParcelCacheEntry[size];
        }
    };
}
