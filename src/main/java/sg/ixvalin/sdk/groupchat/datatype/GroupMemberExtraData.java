/*
 * Holds ten optional string slots, keyed extra_data0 through extra_data9, in one map and moves
 * them between a database Cursor row, ContentValues, a Parcel and another instance. The
 * constructor seeds every slot with an empty string. Each numbered getter and setter reaches its
 * slot through the matching getKeyOfData method, so every conversion uses the same key strings.
 * Reading from a Cursor, a Parcel or another instance replaces all ten slots, while copying from
 * ContentValues touches only the keys it contains. Generating ContentValues emits only non-empty
 * slots.
 */
package sg.ixvalin.sdk.groupchat.datatype;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.ImLog;

public class GroupMemberExtraData implements Parcelable {
    private static final String TAG = "GroupMemberExtraData";
    /**
     * The numbered setters only ever put the ten extra_data keys here, and setData relies on that,
     * since it refuses any key the map does not already hold.
     */
    private Map<String, String> data = new HashMap<>();

    public GroupMemberExtraData() {
        // Seeding all ten keys here is what lets setData accept them; without it, setData would
        // reject every key.
        reset();
    }

    public static final Parcelable.Creator<GroupMemberExtraData> CREATOR = new Parcelable.Creator<GroupMemberExtraData>() {
        @Override
        public GroupMemberExtraData createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads the slots in the same order that
            // writeToParcel writes them.
            return new GroupMemberExtraData(in);
        }

        @Override
        public GroupMemberExtraData[] newArray(int size) {
            return new GroupMemberExtraData[size];
        }
    };

    /**
     * Puts an empty string into each slot, replacing any previous value; used by the constructor
     * and by copyFrom when it gets no usable source.
     */
    private void reset() {
        data.put("extra_data0", "");
        data.put("extra_data1", "");
        data.put("extra_data2", "");
        data.put("extra_data3", "");
        data.put("extra_data4", "");
        data.put("extra_data5", "");
        data.put("extra_data6", "");
        data.put("extra_data7", "");
        data.put("extra_data8", "");
        data.put("extra_data9", "");
    }

    /**
     * Overwrites only the slots whose keys appear in the ContentValues and leaves the others
     * unchanged. A key present with a null value stores null in that slot. For example, values
     * holding just extra_data3 = "x" change slot 3 and nothing else.
     */
    public void copyFrom(ContentValues parser) {
        if(parser.containsKey("extra_data0")) {
            setData0(parser.getAsString("extra_data0"));
        }
        if(parser.containsKey("extra_data1")) {
            setData1(parser.getAsString("extra_data1"));
        }
        if(parser.containsKey("extra_data2")) {
            setData2(parser.getAsString("extra_data2"));
        }
        if(parser.containsKey("extra_data3")) {
            setData3(parser.getAsString("extra_data3"));
        }
        if(parser.containsKey("extra_data4")) {
            setData4(parser.getAsString("extra_data4"));
        }
        if(parser.containsKey("extra_data5")) {
            setData5(parser.getAsString("extra_data5"));
        }
        if(parser.containsKey("extra_data6")) {
            setData6(parser.getAsString("extra_data6"));
        }
        if(parser.containsKey("extra_data7")) {
            setData7(parser.getAsString("extra_data7"));
        }
        if(parser.containsKey("extra_data8")) {
            setData8(parser.getAsString("extra_data8"));
        }
        if(parser.containsKey("extra_data9")) {
            setData9(parser.getAsString("extra_data9"));
        }
    }

    /**
     * Sets all ten slots from the current row, so the cursor must be positioned on a row that
     * includes every extra_data column. For a missing column, getColumnIndex returns -1, and
     * getString with that index throws rather than skipping the slot.
     */
    public void init(Cursor cursor) {
        setData0(cursor.getString(cursor.getColumnIndex("extra_data0")));
        setData1(cursor.getString(cursor.getColumnIndex("extra_data1")));
        setData2(cursor.getString(cursor.getColumnIndex("extra_data2")));
        setData3(cursor.getString(cursor.getColumnIndex("extra_data3")));
        setData4(cursor.getString(cursor.getColumnIndex("extra_data4")));
        setData5(cursor.getString(cursor.getColumnIndex("extra_data5")));
        setData6(cursor.getString(cursor.getColumnIndex("extra_data6")));
        setData7(cursor.getString(cursor.getColumnIndex("extra_data7")));
        setData8(cursor.getString(cursor.getColumnIndex("extra_data8")));
        setData9(cursor.getString(cursor.getColumnIndex("extra_data9")));
    }

    /**
     * Adds a slot only when its value is neither null nor empty, so a blank slot is left out
     * rather than written as an empty string. For example, with slot 0 = "a" and the rest empty,
     * the result holds the single pair extra_data0 = "a".
     */
    public ContentValues genContentValues() {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(getData0())) {
            values.put(getKeyOfData0(), getData0());
        }
        if (!TextUtils.isEmpty(getData1())) {
            values.put(getKeyOfData1(), getData1());
        }
        if (!TextUtils.isEmpty(getData2())) {
            values.put(getKeyOfData2(), getData2());
        }
        if (!TextUtils.isEmpty(getData3())) {
            values.put(getKeyOfData3(), getData3());
        }
        if (!TextUtils.isEmpty(getData4())) {
            values.put(getKeyOfData4(), getData4());
        }
        if (!TextUtils.isEmpty(getData5())) {
            values.put(getKeyOfData5(), getData5());
        }
        if (!TextUtils.isEmpty(getData6())) {
            values.put(getKeyOfData6(), getData6());
        }
        if (!TextUtils.isEmpty(getData7())) {
            values.put(getKeyOfData7(), getData7());
        }
        if (!TextUtils.isEmpty(getData8())) {
            values.put(getKeyOfData8(), getData8());
        }
        if (!TextUtils.isEmpty(getData9())) {
            values.put(getKeyOfData9(), getData9());
        }
        return values;
    }

    /**
     * Returns true only when the key is one of the existing slots and the new value differs.
     * TextUtils.equals treats two nulls as equal, so setting null over null returns false. An
     * unknown key such as "extra_data10" is ignored rather than added.
     */
    public boolean setData(String key, String value) {
        if (!data.containsKey(key) || TextUtils.equals(data.get(key), value)) {
            return false;
        }
        data.put(key, value);
        return true;
    }

    public String getData0() {
        return data.get(getKeyOfData0());
    }

    public void setData0(String data0) {
        data.put(getKeyOfData0(), data0);
    }

    public String getKeyOfData0() {
        return "extra_data0";
    }

    public String getData1() {
        return data.get(getKeyOfData1());
    }

    public void setData1(String data1) {
        data.put(getKeyOfData1(), data1);
    }

    public String getKeyOfData1() {
        return "extra_data1";
    }

    public String getData2() {
        return data.get(getKeyOfData2());
    }

    public void setData2(String data2) {
        data.put(getKeyOfData2(), data2);
    }

    public String getKeyOfData2() {
        return "extra_data2";
    }

    public String getData3() {
        return data.get(getKeyOfData3());
    }

    public void setData3(String data3) {
        data.put(getKeyOfData3(), data3);
    }

    public String getKeyOfData3() {
        return "extra_data3";
    }

    public String getData4() {
        return data.get(getKeyOfData4());
    }

    public void setData4(String data4) {
        data.put(getKeyOfData4(), data4);
    }

    public String getKeyOfData4() {
        return "extra_data4";
    }

    public String getData5() {
        return data.get(getKeyOfData5());
    }

    public void setData5(String data5) {
        data.put(getKeyOfData5(), data5);
    }

    public String getKeyOfData5() {
        return "extra_data5";
    }

    public String getData6() {
        return data.get(getKeyOfData6());
    }

    public void setData6(String data6) {
        data.put(getKeyOfData6(), data6);
    }

    public String getKeyOfData6() {
        return "extra_data6";
    }

    public String getData7() {
        return data.get(getKeyOfData7());
    }

    public void setData7(String data7) {
        data.put(getKeyOfData7(), data7);
    }

    public String getKeyOfData7() {
        return "extra_data7";
    }

    public String getData8() {
        return data.get(getKeyOfData8());
    }

    public void setData8(String data8) {
        data.put(getKeyOfData8(), data8);
    }

    public String getKeyOfData8() {
        return "extra_data8";
    }

    public String getData9() {
        return data.get(getKeyOfData9());
    }

    public void setData9(String data9) {
        data.put(getKeyOfData9(), data9);
    }

    public String getKeyOfData9() {
        return "extra_data9";
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order 0 to 9 must match the read order in the Parcel constructor, because
        // Parcel strings carry no key names; a null slot is written as null and read back as null.
        dest.writeString(getData0());
        dest.writeString(getData1());
        dest.writeString(getData2());
        dest.writeString(getData3());
        dest.writeString(getData4());
        dest.writeString(getData5());
        dest.writeString(getData6());
        dest.writeString(getData7());
        dest.writeString(getData8());
        dest.writeString(getData9());
    }

    public GroupMemberExtraData(Parcel in) {
        // Runs the no-argument constructor first, so the map holds all ten keys before the reads
        // overwrite them.
        this();
        setData0(in.readString());
        setData1(in.readString());
        setData2(in.readString());
        setData3(in.readString());
        setData4(in.readString());
        setData5(in.readString());
        setData6(in.readString());
        setData7(in.readString());
        setData8(in.readString());
        setData9(in.readString());
    }

    public void copyFrom(GroupMemberExtraData extraData) {
        // A null source resets every slot to an empty string and logs instead of throwing.
        // Otherwise all ten slots are replaced, including any nulls the source holds.
        if (extraData == null || extraData.isEmpty()) {
            ImLog.error("imsdk-message", "GroupMemberExtraData#copyFrom error, extraData is null.");
            reset();
            return;
        }
        setData0(extraData.getData0());
        setData1(extraData.getData1());
        setData2(extraData.getData2());
        setData3(extraData.getData3());
        setData4(extraData.getData4());
        setData5(extraData.getData5());
        setData6(extraData.getData6());
        setData7(extraData.getData7());
        setData8(extraData.getData8());
        setData9(extraData.getData9());
    }
}
