package sg.ixvalin.sdk.message.datatype;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.MessageTable;
import sg.cymeza.voicechat.SdkLog;

/**
 * Message extra data for custom usage
 */
public class MessagesExtraData implements Parcelable {

    /**
     * Looks up a column index, caching it in the caller-owned map so later rows from the same
     * cursor skip the name lookup. A missing column (-1) is not cached, so it is looked up again
     * on every call, and -1 is returned to the caller. The map must only be reused with cursors of
     * the same column layout, because cached hits are never checked again.
     */
    public static int getColumnIndex(Map<String, Integer> columnIndexs,
                                     Cursor cursor,
                                     String key) {
        Integer index = columnIndexs.get(key);
        if (index == null) {
            index = cursor.getColumnIndex(key);
            if (index > -1) {
                columnIndexs.put(key, index);
            }
        }
        return index;
    }

    /**
     * Holds the twenty slots keyed "extra_data0" to "extra_data19". The key set is fixed at
     * construction: setData only updates existing keys and nothing removes one. A slot's value may
     * still be null.
     */
    private Map<String, String> data = new HashMap<>();

    public MessagesExtraData() {
        reset();
    }

    /**
     * Puts "" into every slot, which creates the twenty keys that setData relies on. Calling it
     * again blanks all values without changing the key set.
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
        data.put("extra_data10", "");
        data.put("extra_data11", "");
        data.put("extra_data12", "");
        data.put("extra_data13", "");
        data.put("extra_data14", "");
        data.put("extra_data15", "");
        data.put("extra_data16", "");
        data.put("extra_data17", "");
        data.put("extra_data18", "");
        data.put("extra_data19", "");
    }

    /**
     * Only keys present in the ContentValues overwrite a slot; absent keys keep their current
     * value. A key that is present with a null value stores null.
     */
    public void copyFrom(ContentValues contentValues) {
        String tmpKey = "extra_data0";
        if (contentValues.containsKey(tmpKey)) {
            setData0(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data1";
        if (contentValues.containsKey(tmpKey)) {
            setData1(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data2";
        if (contentValues.containsKey(tmpKey)) {
            setData2(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data3";
        if (contentValues.containsKey(tmpKey)) {
            setData3(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data4";
        if (contentValues.containsKey(tmpKey)) {
            setData4(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data5";
        if (contentValues.containsKey(tmpKey)) {
            setData5(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data6";
        if (contentValues.containsKey(tmpKey)) {
            setData6(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data7";
        if (contentValues.containsKey(tmpKey)) {
            setData7(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data8";
        if (contentValues.containsKey(tmpKey)) {
            setData8(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data9";
        if (contentValues.containsKey(tmpKey)) {
            setData9(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data10";
        if (contentValues.containsKey(tmpKey)) {
            setData10(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data11";
        if (contentValues.containsKey(tmpKey)) {
            setData11(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data12";
        if (contentValues.containsKey(tmpKey)) {
            setData12(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data13";
        if (contentValues.containsKey(tmpKey)) {
            setData13(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data14";
        if (contentValues.containsKey(tmpKey)) {
            setData14(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data15";
        if (contentValues.containsKey(tmpKey)) {
            setData15(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data16";
        if (contentValues.containsKey(tmpKey)) {
            setData16(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data17";
        if (contentValues.containsKey(tmpKey)) {
            setData17(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data18";
        if (contentValues.containsKey(tmpKey)) {
            setData18(contentValues.getAsString(tmpKey));
        }
        tmpKey = "extra_data19";
        if (contentValues.containsKey(tmpKey)) {
            setData19(contentValues.getAsString(tmpKey));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Generate the ContentValues object from the instance data
     *
     * @return The generated ContentValues object
     */
    public ContentValues genContentValues() {
        // Always writes all twenty columns, including null slots, so a row update from this object
        // overwrites every extra column.
        ContentValues values = new ContentValues();
        values.put("extra_data0", getData0());
        values.put("extra_data1", getData1());
        values.put("extra_data2", getData2());
        values.put("extra_data3", getData3());
        values.put("extra_data4", getData4());
        values.put("extra_data5", getData5());
        values.put("extra_data6", getData6());
        values.put("extra_data7", getData7());
        values.put("extra_data8", getData8());
        values.put("extra_data9", getData9());
        values.put("extra_data10", getData10());
        values.put("extra_data11", getData11());
        values.put("extra_data12", getData12());
        values.put("extra_data13", getData13());
        values.put("extra_data14", getData14());
        values.put("extra_data15", getData15());
        values.put("extra_data16", getData16());
        values.put("extra_data17", getData17());
        values.put("extra_data18", getData18());
        values.put("extra_data19", getData19());
        return values;
    }

    /**
     * Generate the JSON object from the instance data
     *
     * @return The generated JSON object
     */
    public JSONObject genJson() {
        // A slot holding null is left out of the JSON, because org.json's put drops a key whose
        // value is null. The parseJson side then reads that key back as "", so null does not
        // survive a JSON round trip.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("extra_data0", getData0());
            jsonObject.put("extra_data1", getData1());
            jsonObject.put("extra_data2", getData2());
            jsonObject.put("extra_data3", getData3());
            jsonObject.put("extra_data4", getData4());
            jsonObject.put("extra_data5", getData5());
            jsonObject.put("extra_data6", getData6());
            jsonObject.put("extra_data7", getData7());
            jsonObject.put("extra_data8", getData8());
            jsonObject.put("extra_data9", getData9());
            jsonObject.put("extra_data10", getData10());
            jsonObject.put("extra_data11", getData11());
            jsonObject.put("extra_data12", getData12());
            jsonObject.put("extra_data13", getData13());
            jsonObject.put("extra_data14", getData14());
            jsonObject.put("extra_data15", getData15());
            jsonObject.put("extra_data16", getData16());
            jsonObject.put("extra_data17", getData17());
            jsonObject.put("extra_data18", getData18());
            jsonObject.put("extra_data19", getData19());
        } catch (JSONException e) {
            // On failure the object is still returned, holding whatever slots were put before the
            // exception.
            SdkLog.errorWithThrowable("imsdk-message",
                    "MessageExtraData#genJsonForChatPage, gen json content failed: ", e);
        }
        return jsonObject;
    }

    /**
     * Get the extra data by key
     *
     * @param key The key of the extra data
     * @return If the key exist, will return the value, If not exist, will return null
     */
    public String getData(String key) {
        // Returns null both for a key outside extra_data0..19 and for a slot whose value was set
        // to null.
        return data.get(key);
    }

    /**
     * Get the extra data value by index, given the key if Data0
     *
     * @return The Data0 value
     */
    public String getData0() {
        return data.get(getKeyOfData0());
    }

    /**
     * Get the extra data value by index, given the key if Data1
     *
     * @return The Data1 value
     */
    public String getData1() {
        return data.get(getKeyOfData1());
    }

    /**
     * Get the extra data value by index, given the key if Data10
     *
     * @return The Data10 value
     */
    public String getData10() {
        return data.get(getKeyOfData10());
    }

    /**
     * Get the extra data value by index, given the key if Data11
     *
     * @return The Data11 value
     */
    public String getData11() {
        return data.get(getKeyOfData11());
    }

    /**
     * Get the extra data value by index, given the key if Data12
     *
     * @return The Data12 value
     */
    public String getData12() {
        return data.get(getKeyOfData12());
    }

    /**
     * Get the extra data value by index, given the key if Data13
     *
     * @return The Data13 value
     */
    public String getData13() {
        return data.get(getKeyOfData13());
    }

    /**
     * Get the extra data value by index, given the key if Data14
     *
     * @return The Data14 value
     */
    public String getData14() {
        return data.get(getKeyOfData14());
    }

    /**
     * Get the extra data value by index, given the key if Data15
     *
     * @return The Data15 value
     */
    public String getData15() {
        return data.get(getKeyOfData15());
    }

    /**
     * Get the extra data value by index, given the key if Data16
     *
     * @return The Data16 value
     */
    public String getData16() {
        return data.get(getKeyOfData16());
    }

    /**
     * Get the extra data value by index, given the key if Data17
     *
     * @return The Data17 value
     */
    public String getData17() {
        return data.get(getKeyOfData17());
    }

    /**
     * Get the extra data value by index, given the key if Data18
     *
     * @return The Data18 value
     */
    public String getData18() {
        return data.get(getKeyOfData18());
    }

    /**
     * Get the extra data value by index, given the key if Data19
     *
     * @return The Data19 value
     */
    public String getData19() {
        return data.get(getKeyOfData19());
    }

    /**
     * Get the extra data value by index, given the key if Data2
     *
     * @return The Data2 value
     */
    public String getData2() {
        return data.get(getKeyOfData2());
    }

    /**
     * Get the extra data value by index, given the key if Data3
     *
     * @return The Data3 value
     */
    public String getData3() {
        return data.get(getKeyOfData3());
    }

    /**
     * Get the extra data value by index, given the key if Data4
     *
     * @return The Data4 value
     */
    public String getData4() {
        return data.get(getKeyOfData4());
    }

    /**
     * Get the extra data value by index, given the key if Data5
     *
     * @return The Data5 value
     */
    public String getData5() {
        return data.get(getKeyOfData5());
    }

    /**
     * Get the extra data value by index, given the key if Data6
     *
     * @return The Data6 value
     */
    public String getData6() {
        return data.get(getKeyOfData6());
    }

    /**
     * Get the extra data value by index, given the key if Data7
     *
     * @return The Data7 value
     */
    public String getData7() {
        return data.get(getKeyOfData7());
    }

    /**
     * Get the extra data value by index, given the key if Data8
     *
     * @return The Data8 value
     */
    public String getData8() {
        return data.get(getKeyOfData8());
    }

    /**
     * Get the extra data value by index, given the key if Data9
     *
     * @return The Data9 value
     */
    public String getData9() {
        return data.get(getKeyOfData9());
    }

    /**
     * Get the key of the extra data 0
     *
     * @return The key of Data0
     */
    public String getKeyOfData0() {
        return "extra_data0";
    }

    /**
     * Get the key of the extra data 1
     *
     * @return The key of Data1
     */
    public String getKeyOfData1() {
        return "extra_data1";
    }

    /**
     * Get the key of the extra data 10
     *
     * @return The key of Data10
     */
    public String getKeyOfData10() {
        return "extra_data10";
    }

    /**
     * Get the key of the extra data 11
     *
     * @return The key of Data11
     */
    public String getKeyOfData11() {
        return "extra_data11";
    }

    /**
     * Get the key of the extra data 12
     *
     * @return The key of Data12
     */
    public String getKeyOfData12() {
        return "extra_data12";
    }

    /**
     * Get the key of the extra data 13
     *
     * @return The key of Data13
     */
    public String getKeyOfData13() {
        return "extra_data13";
    }

    /**
     * Get the key of the extra data 14
     *
     * @return The key of Data14
     */
    public String getKeyOfData14() {
        return "extra_data14";
    }

    /**
     * Get the key of the extra data 15
     *
     * @return The key of Data15
     */
    public String getKeyOfData15() {
        return "extra_data15";
    }

    /**
     * Get the key of the extra data 16
     *
     * @return The key of Data16
     */
    public String getKeyOfData16() {
        return "extra_data16";
    }

    /**
     * Get the key of the extra data 17
     *
     * @return The key of Data17
     */
    public String getKeyOfData17() {
        return "extra_data17";
    }

    /**
     * Get the key of the extra data 18
     *
     * @return The key of Data18
     */
    public String getKeyOfData18() {
        return "extra_data18";
    }

    /**
     * Get the key of the extra data 19
     *
     * @return The key of Data19
     */
    public String getKeyOfData19() {
        return "extra_data19";
    }

    /**
     * Get the key of the extra data 2
     *
     * @return The key of Data2
     */
    public String getKeyOfData2() {
        return "extra_data2";
    }

    /**
     * Get the key of the extra data 3
     *
     * @return The key of Data3
     */
    public String getKeyOfData3() {
        return "extra_data3";
    }

    /**
     * Get the key of the extra data 4
     *
     * @return The key of Data4
     */
    public String getKeyOfData4() {
        return "extra_data4";
    }

    /**
     * Get the key of the extra data 5
     *
     * @return The key of Data5
     */
    public String getKeyOfData5() {
        return "extra_data5";
    }

    /**
     * Get the key of the extra data 6
     *
     * @return The key of Data6
     */
    public String getKeyOfData6() {
        return "extra_data6";
    }

    /**
     * Get the key of the extra data 7
     *
     * @return The key of Data7
     */
    public String getKeyOfData7() {
        return "extra_data7";
    }

    /**
     * Get the key of the extra data 8
     *
     * @return The key of Data8
     */
    public String getKeyOfData8() {
        return "extra_data8";
    }

    /**
     * Get the key of the extra data 9
     *
     * @return The key of Data9
     */
    public String getKeyOfData9() {
        return "extra_data9";
    }

    /**
     * Init the instance data by the Cursor object, in multi table query case will use this method
     *
     * @param cursor The Cursor object which used to init the instance data
     * @param table  The table which used to do the query
     */
    public void init(Cursor cursor, String table) {
        // Column names are passed through MessageTable.withPrefix for joined queries. Every
        // prefixed column must be in the cursor's result, since no -1 check is made before
        // getString.
        setData0(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data0", table))));
        setData1(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data1", table))));
        setData2(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data2", table))));
        setData3(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data3", table))));
        setData4(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data4", table))));
        setData5(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data5", table))));
        setData6(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data6", table))));
        setData7(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data7", table))));
        setData8(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data8", table))));
        setData9(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data9", table))));
        setData10(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data10", table))));
        setData11(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data11", table))));
        setData12(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data12", table))));
        setData13(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data13", table))));
        setData14(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data14", table))));
        setData15(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data15", table))));
        setData16(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data16", table))));
        setData17(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data17", table))));
        setData18(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data18", table))));
        setData19(cursor.getString(cursor.getColumnIndex(MessageTable.withPrefix("extra_data19", table))));
    }

    /**
     * The constructors fill the map with twenty keys and no code here removes one, so every
     * instance built here reports false.
     */
    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * Parse the JSON object to init the instance data
     *
     * @param json The JSON object to read the extra data from
     */
    public void parseJson(JSONObject json) {
        // optString returns "" for an absent key, so missing keys blank their slot. This differs
        // from copyFrom(ContentValues), which leaves them untouched.
        setData0(json.optString("extra_data0"));
        setData1(json.optString("extra_data1"));
        setData2(json.optString("extra_data2"));
        setData3(json.optString("extra_data3"));
        setData4(json.optString("extra_data4"));
        setData5(json.optString("extra_data5"));
        setData6(json.optString("extra_data6"));
        setData7(json.optString("extra_data7"));
        setData8(json.optString("extra_data8"));
        setData9(json.optString("extra_data9"));
        setData10(json.optString("extra_data10"));
        setData11(json.optString("extra_data11"));
        setData12(json.optString("extra_data12"));
        setData13(json.optString("extra_data13"));
        setData14(json.optString("extra_data14"));
        setData15(json.optString("extra_data15"));
        setData16(json.optString("extra_data16"));
        setData17(json.optString("extra_data17"));
        setData18(json.optString("extra_data18"));
        setData19(json.optString("extra_data19"));
    }

    /**
     * Reads exactly twenty strings in slot order 0..19. This must stay in step with writeToParcel,
     * or every later slot shifts by one.
     */
    public void readFromParcel(Parcel in) {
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
        setData10(in.readString());
        setData11(in.readString());
        setData12(in.readString());
        setData13(in.readString());
        setData14(in.readString());
        setData15(in.readString());
        setData16(in.readString());
        setData17(in.readString());
        setData18(in.readString());
        setData19(in.readString());
    }

    /**
     * Set the extra data by key, if the key is exist. If not exist, do nothing
     *
     * @param key The key of the extra data
     * @param value The value of the specified key
     * @return True if the key exist and the value changed, else return false
     */
    public boolean setData(String key, String value) {
        // Only existing keys are accepted; an unknown key returns false and is not added.
        // TextUtils.equals treats two nulls as equal, so setting null over null, or "a" over "a",
        // returns false and leaves the map unchanged.
        if (data.containsKey(key) && !TextUtils.equals(data.get(key), value)) {
            data.put(key, value);
            return true;
        }
        return false;
    }

    /**
     * Set the extra data value by index, given the key if Data0
     */
    public void setData0(String extraData0) {
        // Unlike setData, this stores unconditionally, including null.
        data.put(getKeyOfData0(), extraData0);
    }

    /**
     * Set the extra data value by index, given the key if Data1
     */
    public void setData1(String extraData1) {
        data.put(getKeyOfData1(), extraData1);
    }

    /**
     * Set the extra data value by index, given the key if Data10
     */
    public void setData10(String extraData10) {
        data.put(getKeyOfData10(), extraData10);
    }

    /**
     * Set the extra data value by index, given the key if Data11
     */
    public void setData11(String extraData11) {
        data.put(getKeyOfData11(), extraData11);
    }

    /**
     * Set the extra data value by index, given the key if Data12
     */
    public void setData12(String extraData12) {
        data.put(getKeyOfData12(), extraData12);
    }

    /**
     * Set the extra data value by index, given the key if Data13
     */
    public void setData13(String extraData13) {
        data.put(getKeyOfData13(), extraData13);
    }

    /**
     * Set the extra data value by index, given the key if Data14
     */
    public void setData14(String extraData14) {
        data.put(getKeyOfData14(), extraData14);
    }

    /**
     * Set the extra data value by index, given the key if Data15
     */
    public void setData15(String extraData15) {
        data.put(getKeyOfData15(), extraData15);
    }

    /**
     * Set the extra data value by index, given the key if Data16
     */
    public void setData16(String extraData16) {
        data.put(getKeyOfData16(), extraData16);
    }

    /**
     * Set the extra data value by index, given the key if Data17
     */
    public void setData17(String extraData17) {
        data.put(getKeyOfData17(), extraData17);
    }

    /**
     * Set the extra data value by index, given the key if Data18
     */
    public void setData18(String extraData18) {
        data.put(getKeyOfData18(), extraData18);
    }

    /**
     * Set the extra data value by index, given the key if Data19
     */
    public void setData19(String extraData19) {
        data.put(getKeyOfData19(), extraData19);
    }

    /**
     * Set the extra data value by index, given the key if Data2
     */
    public void setData2(String extraData2) {
        data.put(getKeyOfData2(), extraData2);
    }

    /**
     * Set the extra data value by index, given the key if Data3
     */
    public void setData3(String extraData3) {
        data.put(getKeyOfData3(), extraData3);
    }

    /**
     * Set the extra data value by index, given the key if Data4
     */
    public void setData4(String extraData4) {
        data.put(getKeyOfData4(), extraData4);
    }

    /**
     * Set the extra data value by index, given the key if Data5
     */
    public void setData5(String extraData5) {
        data.put(getKeyOfData5(), extraData5);
    }

    /**
     * Set the extra data value by index, given the key if Data6
     */
    public void setData6(String extraData6) {
        data.put(getKeyOfData6(), extraData6);
    }

    /**
     * Set the extra data value by index, given the key if Data7
     */
    public void setData7(String extraData7) {
        data.put(getKeyOfData7(), extraData7);
    }

    /**
     * Set the extra data value by index, given the key if Data8
     */
    public void setData8(String extraData8) {
        data.put(getKeyOfData8(), extraData8);
    }

    /**
     * Set the extra data value by index, given the key if Data9
     */
    public void setData9(String extraData9) {
        data.put(getKeyOfData9(), extraData9);
    }

    /**
     * Get the information string in the MessagesExtraData
     *
     * @return The generated information string
     */
    public String toString() {
        return "data0=" + getData0() +
                ", data1=" + getData1() +
                "data2=" + getData2() +
                ", data3=" + getData3() +
                "data4=" + getData4() +
                ", data5=" + getData5() +
                "data6=" + getData6() +
                ", data7=" + getData7() +
                "data8=" + getData8() +
                ", data9=" + getData9() +
                "data10=" + getData10() +
                ", data11=" + getData11() +
                "data12=" + getData12() +
                ", data13=" + getData13() +
                "data14=" + getData14() +
                ", data15=" + getData15() +
                "data16=" + getData16() +
                ", data17=" + getData17() +
                "data18=" + getData18() +
                ", data19=" + getData19();
    }

    /**
     * Writes slots 0..19 in order, one string each, with nulls allowed. The order is the contract
     * with readFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        dest.writeString(getData10());
        dest.writeString(getData11());
        dest.writeString(getData12());
        dest.writeString(getData13());
        dest.writeString(getData14());
        dest.writeString(getData15());
        dest.writeString(getData16());
        dest.writeString(getData17());
        dest.writeString(getData18());
        dest.writeString(getData19());
    }

    /**
     * Unparcels through the Parcel constructor, which first builds all twenty keys and then
     * overwrites them.
     */
    public static final Parcelable.Creator<MessagesExtraData> CREATOR = new Parcelable.Creator<MessagesExtraData>() {
        @Override
        public MessagesExtraData createFromParcel(Parcel source) {
            return new MessagesExtraData(source);
        }

        @Override
        public MessagesExtraData[] newArray(int size) {
            return new MessagesExtraData[size];
        }
    };

    public MessagesExtraData(Parcel in) {
        // Runs reset first so all twenty keys exist before readFromParcel overwrites them.
        this();
        readFromParcel(in);
    }

    public void copyFrom(MessagesExtraData extraData) {
        // A null source blanks every slot to "" rather than leaving the old values.
        if (extraData == null || extraData.isEmpty()) {
            reset();
            return;
        }

        // Copies all twenty values, including nulls, so the result mirrors the source slot for
        // slot.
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
        setData10(extraData.getData10());
        setData11(extraData.getData11());
        setData12(extraData.getData12());
        setData13(extraData.getData13());
        setData14(extraData.getData14());
        setData15(extraData.getData15());
        setData16(extraData.getData16());
        setData17(extraData.getData17());
        setData18(extraData.getData18());
        setData19(extraData.getData19());
    }

    /**
     * Init the instance data by the Cursor object
     *
     * @param columnIndexes The mapping of the index to avoid the cursor.getColumnIndex
     * @param cursor        The Cursor object which used to init the instance data
     */
    public void init(Map<String, Integer> columnIndexes, Cursor cursor) {
        // Pass the same columnIndexes map for every row of one cursor so each name is resolved
        // once. A column missing from the cursor yields index -1 here, which is handed straight to
        // getString.
        setData0(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data0")));
        setData1(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data1")));
        setData2(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data2")));
        setData3(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data3")));
        setData4(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data4")));
        setData5(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data5")));
        setData6(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data6")));
        setData7(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data7")));
        setData8(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data8")));
        setData9(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data9")));
        setData10(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data10")));
        setData11(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data11")));
        setData12(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data12")));
        setData13(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data13")));
        setData14(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data14")));
        setData15(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data15")));
        setData16(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data16")));
        setData17(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data17")));
        setData18(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data18")));
        setData19(cursor.getString(getColumnIndex(columnIndexes, cursor, "extra_data19")));
    }
}
