/*
 * Holds a school name and end time, which travel as two strings in a Parcel, as a Java-serialized
 * object, or as a JSON object. The parser turns each JSON object in an array into one School and
 * skips any other entries. toJson writes only the fields that are non-empty.
 */
package sg.dalvadex.live.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class School implements Parcelable, Serializable {

    public String name;
    public String endTime;

    /**
     * Fixed value, so a serialized School still reads back after compatible edits to the class.
     */
    private static final long serialVersionUID = 1L;

    private static final String JSON_KEY_SCHOOL_NAME = "school_name";
    private static final String JSON_KEY_END_TIME = "end_time";

    public School(String name, String endTime) {
        this.name = name;
        this.endTime = endTime;
    }

    /**
     * Reads name and then endTime, the same order writeToParcel writes them.
     */
    public School(Parcel in) {
        name = in.readString();
        endTime = in.readString();
    }

    /**
     * A null array gives null rather than an empty list; entries that are not JSON objects are
     * skipped, and optString turns a missing key into "".
     */
    public static List<School> parseFromJsonArray(JSONArray jsonArray) {

        if (jsonArray == null) return null;

        List<School> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject schoolJson = jsonArray.optJSONObject(i);
            if (schoolJson != null) {
                School school = new School(schoolJson.optString(JSON_KEY_SCHOOL_NAME), schoolJson.optString(JSON_KEY_END_TIME) );
                list.add(school);
            }
        }
        return list;
    }

    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // Null or empty fields are left out, so a School with both fields empty gives {}.
            if (!TextUtils.isEmpty(name))
                json.put(JSON_KEY_SCHOOL_NAME, name);

            if (!TextUtils.isEmpty(endTime))
                json.put(JSON_KEY_END_TIME, endTime);

        } catch (JSONException e) {
            // Returns null rather than a partial object if put fails.
            return null;
        }

        return json;
    }

    public static final Creator<School> CREATOR = new Creator<School>() {
        @Override
        public School createFromParcel(Parcel in) {
            return new School(in);
        }

        @Override
        public School[] newArray(int size) {
            return new School[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(endTime);
    }
}
