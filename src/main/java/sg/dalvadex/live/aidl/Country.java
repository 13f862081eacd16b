/*
 * Holds a country name and code. It can be sent through a Parcel and read from the binary
 * Marshallable format, but not written to it. Equality and hashing use only countryCode, so two
 * entries with the same code and different names are equal.
 */
package sg.dalvadex.live.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.Marshallable;

public class Country implements Marshallable, Parcelable {
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            // The flags argument is ignored; the int constructor only delegates to the private
            // Parcel reader.
            return new Country(source, 0);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
    public String countryCode;
    public String name;

    public Country() {
    }

    public Country(String name, String countryCode) {
        this.name = name;
        this.countryCode = countryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.countryCode);
    }

    private Country(Parcel in) {
        this.name = in.readString();
        this.countryCode = in.readString();
    }

    public Country(Parcel in, int flags) {
        this(in);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Country)) {
            return false;
        }
        Country other = (Country) o;
        // A non-empty, matching code is required on the other object. Two distinct instances with
        // empty or null codes are never equal, even to each other.
        if (TextUtils.isEmpty(other.countryCode) || !TextUtils.equals(this.countryCode, other.countryCode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only countryCode, which keeps equal objects, those with the same code, in the
        // same bucket.
        return countryCode == null ? 0 : countryCode.hashCode();
    }

    @Override
    public int size() {
        return ProtoCodec.sizeOf(this.name) + ProtoCodec.sizeOf(this.countryCode);
    }

    @Override
    public void unmarshall(ByteBuffer inBuf) {
        // The binary layout is code then name, the reverse of the Parcel order of name then code.
        countryCode = ProtoCodec.readString(inBuf);
        name = ProtoCodec.readString(inBuf);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer outBuf) {
        // Writing to the binary format is not supported, and every call throws.
        throw new UnsupportedOperationException();
    }
}
