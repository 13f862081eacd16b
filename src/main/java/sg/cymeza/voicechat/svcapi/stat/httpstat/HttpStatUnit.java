/*
 * Gathers HTTP request counters for one uri and turns them into a flat string map for event
 * reporting. Callers count codes and host names with the add methods and append samples to mTotalA
 * through mTotalD. Then calculate() derives the c_dist and avg_dist fields and writes the maps as
 * JSON strings. toEventsMap() reads only scalar and string fields, so it shows the maps and lists
 * only after calculate() has run. The Parcel form carries those same scalar and string fields in a
 * fixed order but not the maps or lists.
 */
package sg.cymeza.voicechat.svcapi.stat.httpstat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.LogFacade;

public class HttpStatUnit implements Parcelable{

    private static final String TAG = "HttpStatUnit";

    public String uri;
    public byte net;
    public int c_ip; //客户端ip
    public int s_ip; // 目的ip
    /**
     * Counters are bytes, so a count of 128 is stored as -128 and reported as signed by
     * toEventsMap.
     */
    public byte c_total;
    public byte c_total_noreply; //没有收到回复的总数
    public byte c_total_retry;  // 总重连次数和总重连成功次数
    public byte c_total_retry_suc;
    public byte c_total_req_token;  // 获取token请求数
    public byte c_total_req_token_suc;
    public byte c_noreply_dns_err;
    public byte c_noreply_connect_err;
    public byte c_noreply_ssl_err;
    public byte c_noreply_token_err;
    public byte c_noreply_readbody_err;
    public byte c_noreply_other_err;  //其它错误的数量
    public String c_noreply_other_codes; // 其它错误的错误码；
    // i,j表示数目 {"i": j}

    public byte c_reply_200;  // 收到回复，code 为200的数量
    public byte c_reply_200_req_token; // 其中获取token请求数
    public String c_reply_others; // 其它返回的错误码 {"i": j}

    public byte c_invaild_reply; // 接收到无效回包
    public String c_proto_reply_codes;  // 回包错误码统计 {"code": count}

    public String c_host_name;  // Map<String, Integer> hostName 次数 需要用json保存为一行

    /**
     * Samples for four buckets; calculate() reduces each list to a count and an integer mean.
     */
    public ArrayList<Integer> mTotalA = new ArrayList<Integer>();
    public ArrayList<Integer> mTotalB = new ArrayList<Integer>();
    public ArrayList<Integer> mTotalC = new ArrayList<Integer>();
    public ArrayList<Integer> mTotalD = new ArrayList<Integer>();

    public byte c_distA;
    public byte c_distB;
    public byte c_distC;
    public byte c_distD;

    public int avg_distA;
    public int avg_distB;
    public int avg_distC;
    public int avg_distD;

    /**
     * Each map counts occurrences per code or host name; calculate() turns each into one JSON
     * string field.
     */
    public HashMap<String, Integer> mNoReplyOtherCodes = new HashMap<String, Integer>();  // 当前c_noreply_other_code
    public HashMap<Integer, Integer> mNot200ReplyCodes = new HashMap<Integer, Integer>(); // 200 以外异常码 c_reply_others
    public HashMap<Integer, Integer> mProtoReplyErrCodes = new HashMap<Integer, Integer>(); // code不同的异常码
    public HashMap<String, Integer> mHostName = new HashMap<String, Integer>();

    /**
     * First sighting of a code stores 1, and each repeat adds 1.
     */
    public void addNoReplyOtherCode(String code){
        int count = 0;
        if (mNoReplyOtherCodes.containsKey(code)){
            count = mNoReplyOtherCodes.get(code);
        }

        count ++;
        mNoReplyOtherCodes.put(code, count);
    }

    /**
     * Same counting as addNoReplyOtherCode, keyed by integer status code.
     */
    public void addNot200ReplyCode(Integer code){
        int count = 0;
        if (mNot200ReplyCodes.containsKey(code)){
            count = mNot200ReplyCodes.get(code);
        }
        count ++;
        mNot200ReplyCodes.put(code, count);
    }

    public void addProtoReplyErrCode(Integer code){
        int count = 0;
        if (mProtoReplyErrCodes.containsKey(code)){
            count = mProtoReplyErrCodes.get(code);
        }
        count ++;
        mProtoReplyErrCodes.put(code, count);
    }

    /**
     * Null and empty host names are not counted.
     */
    public void addHostName(String hostName){
        if(TextUtils.isEmpty(hostName)){
            return;
        }
        int count = 0;
        if (mHostName.containsKey(hostName)){
            count = mHostName.get(hostName);
        }
        count ++;
        mHostName.put(hostName, count);
    }

    public HashMap<String, String> toEventsMap(){
        HashMap<String, String> events = new HashMap<String, String>();
        // uri and c_noreply_other_codes go in unchanged and may be null, while the three JSON
        // fields below are replaced with "" when null or empty.
        events.put("uri",uri);
        // The int cast prints net as a signed number.
        events.put("net", String.valueOf((int)net));
        // Masking with 0xFFFFFFFFL prints the IPs as unsigned numbers; e.g. -1 becomes 4294967295.
        events.put("c_ip", String.valueOf(c_ip & 0xFFFFFFFFL));
        events.put("s_ip", String.valueOf(s_ip & 0xFFFFFFFFL));
        events.put("c_total", String.valueOf(c_total));
        events.put("c_total_noreply", String.valueOf(c_total_noreply));
        events.put("c_total_retry", String.valueOf(c_total_retry));
        events.put("c_total_retry_suc", String.valueOf(c_total_retry_suc));
        events.put("c_total_req_token", String.valueOf(c_total_req_token));
        events.put("c_total_req_token_suc", String.valueOf(c_total_req_token_suc));
        events.put("c_noreply_dns_err", String.valueOf(c_noreply_dns_err));
        events.put("c_noreply_connect_err", String.valueOf(c_noreply_connect_err));
        events.put("c_noreply_ssl_err", String.valueOf(c_noreply_ssl_err));
        events.put("c_noreply_token_err", String.valueOf(c_noreply_token_err));
        events.put("c_noreply_readbody_err", String.valueOf(c_noreply_readbody_err));
        events.put("c_noreply_other_err", String.valueOf(c_noreply_other_err));
        events.put("c_noreply_other_codes", c_noreply_other_codes);
        events.put("c_reply_200", String.valueOf(c_reply_200));
        events.put("c_reply_200_req_token", String.valueOf(c_reply_200_req_token));
        events.put("c_reply_others", TextUtils.isEmpty(c_reply_others) ? "" : c_reply_others);
        events.put("c_invaild_reply", String.valueOf(c_invaild_reply));
        events.put("c_proto_reply_codes", TextUtils.isEmpty(c_proto_reply_codes) ? "" : c_proto_reply_codes);
        events.put("c_host_name", TextUtils.isEmpty(c_host_name) ? "" : c_host_name);
        events.put("c_dista", String.valueOf(c_distA));
        events.put("c_distb", String.valueOf(c_distB));
        events.put("c_distc", String.valueOf(c_distC));
        events.put("c_distd", String.valueOf(c_distD));
        events.put("avg_dista", String.valueOf(avg_distA));
        events.put("avg_distb", String.valueOf(avg_distB));
        events.put("avg_distc", String.valueOf(avg_distC));
        events.put("avg_distd", String.valueOf(avg_distD));
        return events;
    }

    public void calculate(){
        // The cast keeps the low 8 bits as a signed byte: 3 samples give 3, but 200 give -56,
        // which takes the else branch below.
        c_distA = (byte)mTotalA.size();
        c_distB = (byte)mTotalB.size();
        c_distC = (byte)mTotalC.size();
        c_distD = (byte)mTotalD.size();

        if (c_distA > 0){
            int total = 0;
            for (int i = 0; i < mTotalA.size(); i++){
                int cost = mTotalA.get(i);
                total += cost;
            }
            // Integer mean truncated toward zero, then narrowed to short; e.g. samples 10, 20, 25
            // give 55 / 3 = 18.
            avg_distA = (short)(total / c_distA);
        }else{
            avg_distA = 0;
        }

        if (c_distB > 0){
            int total = 0;
            for (int i = 0; i < mTotalB.size(); i++){
                int cost = mTotalB.get(i);
                total += cost;
            }
            avg_distB = (short)(total / c_distB);
        }else{
            avg_distB = 0;
        }

        if (c_distC > 0){
            int total = 0;
            for (int i = 0; i < mTotalC.size(); i++){
                int cost = mTotalC.get(i);
                total += cost;
            }
            avg_distC = (short)(total / c_distC);
        }else{
            avg_distC = 0;
        }

        if (c_distD > 0){
            int total = 0;
            for (int i = 0; i < mTotalD.size(); i++){
                int cost = mTotalD.get(i);
                total += cost;
            }
            avg_distD = (short)(total / c_distD);
        }else{
            avg_distD = 0;
        }

        // Each map becomes a JSON object of key to count, both written as strings; e.g. code 404
        // seen twice gives {"404":"2"}, and a key of -1 is masked to "4294967295". An empty map
        // gives "" rather than "{}".
        if (mNot200ReplyCodes.size() > 0){
            JSONObject ret_obj = new JSONObject();
            for (Map.Entry<Integer, Integer> entry: mNot200ReplyCodes.entrySet()){
                try {
                    ret_obj.put(String.valueOf(entry.getKey().intValue() & 0xFFFFFFFFL),
                            String.valueOf(entry.getValue().intValue() & 0xFFFFFFFFL));
                } catch (JSONException e) {}
            }
            c_reply_others = ret_obj.toString();
            // Android's JSONObject.toString() returns null if encoding fails; falling back to ""
            // keeps the field non-null.
            if (null == c_reply_others){
                c_reply_others = "";
            }
        }else{
            c_reply_others = "";
        }

        if (mProtoReplyErrCodes.size() > 0){
            JSONObject ret_obj = new JSONObject();
            for (Map.Entry<Integer, Integer> entry: mProtoReplyErrCodes.entrySet()){
                try {
                    ret_obj.put(String.valueOf(entry.getKey().intValue() & 0xFFFFFFFFL),
                            String.valueOf(entry.getValue().intValue() & 0xFFFFFFFFL));
                } catch (JSONException e) {}
            }
            c_proto_reply_codes = ret_obj.toString();
            if (null == c_proto_reply_codes){
                c_proto_reply_codes = "";
            }
        }else{
            c_proto_reply_codes = "";
        }

        if (mHostName.size() > 0){
            JSONObject ret_obj = new JSONObject();
            for (Map.Entry<String, Integer> entry: mHostName.entrySet()){
                // Null keys are skipped; addHostName never stores one, but the map is public and
                // can be filled directly.
                if (null != entry.getKey()){
                    try {
                        ret_obj.put(entry.getKey(), String.valueOf(entry.getValue().intValue() & 0xFFFFFFFFL));
                    } catch (JSONException e) {}
                }
            }
            c_host_name = ret_obj.toString();
            if (null == c_host_name){
                c_host_name = "";
            }
        }else{
            c_host_name = "";
        }

        if (mNoReplyOtherCodes.size() > 0){
            JSONObject ret_obj = new JSONObject();
            for (Map.Entry<String, Integer> entry: mNoReplyOtherCodes.entrySet()){
                try {
                    // String.valueOf turns a null code into the key "null".
                    ret_obj.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue().intValue() & 0xFFFFFFFFL));
                } catch (JSONException e) {}
            }
            c_noreply_other_codes = ret_obj.toString();
            if (null == c_noreply_other_codes){
                c_noreply_other_codes = "";
            }
        }else{
            c_noreply_other_codes = "";
        }
    }

    public HttpStatUnit() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The maps and sample lists stay
     * empty, so calling calculate() on a restored unit resets the c_dist, avg_dist and JSON fields
     * to 0 or "".
     */
    public HttpStatUnit(Parcel parcel) {
        uri = parcel.readString();
        net = parcel.readByte();
        c_ip = parcel.readInt();
        s_ip = parcel.readInt();
        c_total = parcel.readByte();
        c_total_noreply = parcel.readByte();
        c_total_retry = parcel.readByte();
        c_total_retry_suc = parcel.readByte();
        c_total_req_token = parcel.readByte();
        c_total_req_token_suc = parcel.readByte();
        c_noreply_dns_err = parcel.readByte();
        c_noreply_connect_err = parcel.readByte();
        c_noreply_ssl_err = parcel.readByte();
        c_noreply_token_err = parcel.readByte();
        c_noreply_readbody_err = parcel.readByte();
        c_noreply_other_err = parcel.readByte();
        c_noreply_other_codes = parcel.readString();
        c_reply_200 = parcel.readByte();
        c_reply_200_req_token = parcel.readByte();
        c_reply_others = parcel.readString();
        c_invaild_reply = parcel.readByte();
        c_proto_reply_codes = parcel.readString();
        c_host_name = parcel.readString();

        c_distA = parcel.readByte();
        c_distB = parcel.readByte();
        c_distC = parcel.readByte();
        c_distD = parcel.readByte();

        avg_distA = parcel.readInt();
        avg_distB = parcel.readInt();
        avg_distC = parcel.readInt();
        avg_distD = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uri);
        parcel.writeByte(net);
        parcel.writeInt(c_ip);
        parcel.writeInt(s_ip);
        parcel.writeByte(c_total);
        parcel.writeByte(c_total_noreply);
        parcel.writeByte(c_total_retry);
        parcel.writeByte(c_total_retry_suc);
        parcel.writeByte(c_total_req_token);
        parcel.writeByte(c_total_req_token_suc);
        parcel.writeByte(c_noreply_dns_err);
        parcel.writeByte(c_noreply_connect_err);
        parcel.writeByte(c_noreply_ssl_err);
        parcel.writeByte(c_noreply_token_err);
        parcel.writeByte(c_noreply_readbody_err);
        parcel.writeByte(c_noreply_other_err);
        parcel.writeString(c_noreply_other_codes);
        parcel.writeByte(c_reply_200);
        parcel.writeByte(c_reply_200_req_token);
        parcel.writeString(c_reply_others);
        parcel.writeByte(c_invaild_reply);
        parcel.writeString(c_proto_reply_codes);
        parcel.writeString(c_host_name);
        parcel.writeByte(c_distA);
        parcel.writeByte(c_distB);
        parcel.writeByte(c_distC);
        parcel.writeByte(c_distD);

        parcel.writeInt(avg_distA);
        parcel.writeInt(avg_distB);
        parcel.writeInt(avg_distC);
        parcel.writeInt(avg_distD);
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<HttpStatUnit> CREATOR = new Creator<HttpStatUnit>() {
        @Override
        public HttpStatUnit createFromParcel(Parcel parcel) {
            return new HttpStatUnit(parcel);
        }

        @Override
        public HttpStatUnit[] newArray(int i) {
            return new HttpStatUnit[i];
        }
    };

    /**
     * Logs each key and value on its own line in HashMap order and ends with the summed length of
     * all values. Every value must be non-null, because value.length() is called on each one; a
     * null uri from toEventsMap would throw here.
     */
    public static void printStatEvents(HashMap<String, String> eventMap){
        StringBuilder logs = new StringBuilder();
        logs.append("\n=================begin====================");
        long len = 0;
        for (Map.Entry<String, String> entry : eventMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            logs.append("\n[" + key + "] " + value);
            len += value.length();
        }
        logs.append("\n=================end size:" + len + "====================\n");

        LogFacade.info(TAG, logs.toString());
    }
}
