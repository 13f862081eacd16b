/*
 * Holds one work-history entry (company name, position, start and end time) as four strings. It
 * moves between JSON, Parcel and Java serialization. parseFromJsonArray and toJson map fields to
 * the same four JSON keys, and the Parcel constructor reads fields in the order writeToParcel
 * writes them.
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

public class Company implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;
    private static final String JSON_KEY_COMPANY_NAME = "company_name";
    private static final String JSON_KEY_POSITION = "position";
    private static final String JSON_KEY_START_TIME = "start_time";
    private static final String JSON_KEY_END_TIME = "end_time";
    public static final Creator<Company> CREATOR = new Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel in) {
            return new Company(in);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };
    public String name;
    public String position;
    public String startTime;
    public String endTime;

    /**
     * Returns null for a null array, and an empty list for an empty one. Non-object elements are
     * skipped. Missing keys become empty strings through optString, so {"position":"CTO"} yields a
     * Company whose name and times are "".
     */
    public static List<Company> parseFromJsonArray(JSONArray companies) {
        if (companies == null) {
            return null;
        }
        List<Company> companys = new ArrayList<>();
        for (int i = 0; i < companies.length(); i++) {
            JSONObject jsonObj = companies.optJSONObject(i);
            if (jsonObj != null) {
                String name = jsonObj.optString(JSON_KEY_COMPANY_NAME);
                String position = jsonObj.optString(JSON_KEY_POSITION);
                String startTime = jsonObj.optString(JSON_KEY_START_TIME);
                String endTime = jsonObj.optString(JSON_KEY_END_TIME);
                companys.add(new Company(name, position, startTime, endTime));
            }
        }
        return companys;
    }

    public Company(String name, String position, String startTime, String endTime) {
        this.name = name;
        this.position = position;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them: name, position, start time,
     * end time. Changing either side alone shifts every field.
     */
    public Company(Parcel in) {
        this.name = in.readString();
        this.position = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.position);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    /**
     * Empty or null fields are left out, so an all-empty Company gives {}. Parsing that back
     * yields empty strings rather than nulls. Returns null if JSONObject.put throws.
     */
    public JSONObject toJson() {
        try {
            JSONObject result = new JSONObject();
            if (!TextUtils.isEmpty(this.name)) {
                result.put(JSON_KEY_COMPANY_NAME, this.name);
            }
            if (!TextUtils.isEmpty(this.position)) {
                result.put(JSON_KEY_POSITION, this.position);
            }
            if (!TextUtils.isEmpty(this.startTime)) {
                result.put(JSON_KEY_START_TIME, this.startTime);
            }
            if (!TextUtils.isEmpty(this.endTime)) {
                result.put(JSON_KEY_END_TIME, this.endTime);
            }
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}
