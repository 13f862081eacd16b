package com.yy.iheima.util;

import android.os.Parcel;
import android.os.Parcelable;

/** A country for phone login: ISO code, display name and dialling prefix. */
public class Country implements Parcelable {
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source.readString(), source.readString(), source.readString());
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    public String code;
    public String name;
    public String prefix;

    public Country() {
    }

    public Country(String code, String name, String prefix) {
        this.code = code;
        this.name = name;
        this.prefix = prefix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(prefix);
    }

    @Override
    public String toString() {
        return "Country{code=" + code + ", name=" + name + ", prefix=" + prefix + "}";
    }
}
