/*
 * Immutable pair of country codes, a business one and a geographic one, that can be passed as a
 * Parcelable. The geographic accessor falls back to the business code when its own value is null
 * or empty. The Parcel constructor reads the two strings in the order writeToParcel writes them.
 */
package sg.cymeza.voicechat.svcapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CountryCode implements Parcelable {

    private final String mBusinessCountryCode;
    private final String mGeographicCountryCode;


    public CountryCode(String businessCountryCode, String geographicCountryCode) {
        mBusinessCountryCode = businessCountryCode;
        mGeographicCountryCode = geographicCountryCode;
    }

    public CountryCode(Parcel src) {
        mBusinessCountryCode = src.readString();
        mGeographicCountryCode = src.readString();
    }

    public String businessCountryCode() {
        return mBusinessCountryCode;
    }

    public String geographicCountryCode() {
        // For example, ("SG", "") yields "SG" here; when both fields are null, null is returned.
        if (!TextUtils.isEmpty(mGeographicCountryCode)) {
            return mGeographicCountryCode;
        }
        return mBusinessCountryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mBusinessCountryCode);
        out.writeString(mGeographicCountryCode);
    }

    public static final Creator<CountryCode> CREATOR = new Creator<CountryCode>() {
        @Override
        public CountryCode createFromParcel(Parcel source) {
            return new CountryCode(source);
        }

        @Override
        public CountryCode[] newArray(int size) {
            return new CountryCode[size];
        }
    };
}
