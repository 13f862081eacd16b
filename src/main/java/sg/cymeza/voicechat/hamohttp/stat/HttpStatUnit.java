/*
 * Collects statistics for HTTP requests. Callers set settings and counters directly on the public
 * fields, add integer samples to four lists, and count codes through the two add methods.
 * calculate folds the lists and maps into counts, averages and JSON strings. toEventsMap then
 * turns every field into a string map for reporting, which printStatEvents can log. Parceling
 * writes only the scalar and string fields, so the lists and maps travel only through what
 * calculate derived from them, and calculate must run before parceling or building the events map.
 */
package sg.cymeza.voicechat.hamohttp.stat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.CoroutineSupport;

public class HttpStatUnit implements Parcelable {
    /**
     * Log tag used by printStatEvents.
     */
    private static final String TAG = "BH-HttpStatUnit";
    public String uri;
    public byte preConnect;
    public int channel;
    public int strategy;
    public byte net;
    public int c_ip;
    public int s_ip;
    public int quic_group;
    public String res_protocol;
    public int large_reqbody;
    public int proxy;
    public int forceProxy;
    public int cronetSwitch;             // Cronet 开关
    public byte cache;
    public String newHost;
    public String suffix;
    public byte connectStart;
    //tag stat
    public byte c_total;
    public byte c_total_noreply;
    public byte c_total_retry;
    public byte c_total_retry_suc;
    public byte c_total_req_token;
    public byte c_total_req_token_suc;
    public byte c_noreply_dns_err;
    public byte c_noreply_connect_err;
    public byte c_noreply_ssl_err;
    public byte c_noreply_token_err;
    public byte c_noreply_readbody_err;
    public byte c_noreply_other_err;
    public String c_noreply_other_codes;
    public byte c_reply_200;
    public byte c_reply_200_req_token;
    public String c_reply_others;
    public byte c_distA;
    public byte c_distB;
    public byte c_distC;
    public byte c_distD;
    public int avg_distA;
    public int avg_distB;
    public int avg_distC;
    public int avg_distD;
    public boolean canceled = false;
    /**
     * Raw samples for four groups A to D. calculate stores each list's size in the matching c_dist
     * field and its mean in the matching avg_dist field. These lists are not parcelled.
     */
    public ArrayList<Integer> mTotalA = new ArrayList<>();
    public ArrayList<Integer> mTotalB = new ArrayList<>();
    public ArrayList<Integer> mTotalC = new ArrayList<>();
    public ArrayList<Integer> mTotalD = new ArrayList<>();
    /**
     * Counts per caller-given string, filled by addNoReplyOtherCode and turned into the
     * c_noreply_other_codes JSON by calculate.
     */
    public HashMap<String, Integer> mNoReplyOtherCodes = new HashMap<>();
    /**
     * Counts per reply code, filled by addNot200ReplyCode and turned into the c_reply_others JSON
     * by calculate.
     */
    public HashMap<Integer, Integer> mNot200ReplyCodes = new HashMap<>();


    public HttpStatUnit() {
        // connectStart and cronetSwitch start at -1 rather than 0, so an untouched unit reports -1
        // for them. The empty strings give "" instead of null in the events map.
        connectStart = -1;
        cronetSwitch = -1;
        newHost = "";
        suffix = "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must take the
     * same position in both. The sample lists and code maps come back empty.
     */
    public HttpStatUnit(Parcel in) {
        uri = in.readString();
        preConnect = in.readByte();
        channel = in.readInt();
        strategy = in.readInt();
        net = in.readByte();
        c_ip = in.readInt();
        s_ip = in.readInt();
        quic_group = in.readInt();
        res_protocol = in.readString();
        large_reqbody = in.readInt();
        proxy = in.readInt();
        forceProxy = in.readInt();
        cronetSwitch = in.readInt();
        cache = in.readByte();
        newHost = in.readString();
        suffix = in.readString();
        connectStart = in.readByte();
        //tag stat
        c_total = in.readByte();
        c_total_noreply = in.readByte();
        c_total_retry = in.readByte();
        c_total_retry_suc = in.readByte();
        c_total_req_token = in.readByte();
        c_total_req_token_suc = in.readByte();
        c_noreply_dns_err = in.readByte();
        c_noreply_connect_err = in.readByte();
        c_noreply_ssl_err = in.readByte();
        c_noreply_token_err = in.readByte();
        c_noreply_readbody_err = in.readByte();
        c_noreply_other_err = in.readByte();
        c_noreply_other_codes = in.readString();
        c_reply_200 = in.readByte();
        c_reply_200_req_token = in.readByte();
        c_reply_others = in.readString();
        c_distA = in.readByte();
        c_distB = in.readByte();
        c_distC = in.readByte();
        c_distD = in.readByte();
        avg_distA = in.readInt();
        avg_distB = in.readInt();
        avg_distC = in.readInt();
        avg_distD = in.readInt();
        canceled = in.readByte() != 0;
    }

    /**
     * Builds one log message with a line per entry and a footer that totals the characters of the
     * values only, without the keys. For example, {uri=ab, net=1} gives size 3.
     */
    public static void printStatEvents(HashMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        long length = 0;
        sb.append("\n=================begin====================");
        Set<String> keys = map.keySet();
        for (String key : keys) {
            sb.append("\n[").append(key).append("] ").append(map.get(key));
            length += map.get(key).length();
        }
        sb.append("\n=================end size:").append(length).append("====================\n");
        CoroutineSupport.logDebug(TAG, sb.toString());
    }

    /**
     * Increments the count for the given key, starting from 0 when the key is absent, so the first
     * call stores 1 and the second stores 2.
     */
    public void addNoReplyOtherCode(String host) {
        int count = 0;
        Integer number = mNoReplyOtherCodes.get(host);
        if (number != null) {
            count = number;
        }
        count++;
        mNoReplyOtherCodes.put(host, count);
    }

    /**
     * Same counting as addNoReplyOtherCode, keyed by integer code: two calls with 404 leave 404
     * mapped to 2.
     */
    public void addNot200ReplyCode(Integer n) {
        int count = 0;
        Integer number = mNot200ReplyCodes.get(n);
        if (number != null) {
            count = number;
        }
        count++;
        mNot200ReplyCodes.put(n, count);
    }

    public void calculate() {
        c_distA = (byte) mTotalA.size();
        c_distB = (byte) mTotalB.size();
        c_distC = (byte) mTotalC.size();
        c_distD = (byte) mTotalD.size();

        // Averages use integer division and truncate, e.g. samples 100, 150 and 205 sum to 455,
        // and 455 / 3 gives 151. An empty list gives 0.
        if (c_distA > 0) {
            int sum = 0;
            for (int i = 0; i < mTotalA.size(); i++) {
                sum += mTotalA.get(i);
            }
            avg_distA = (short) (sum / c_distA);
        } else {
            avg_distA = 0;
        }

        if (c_distB > 0) {
            int sum = 0;
            for (int i = 0; i < mTotalB.size(); i++) {
                sum += mTotalB.get(i);
            }
            avg_distB = (short) (sum / c_distB);
        } else {
            avg_distB = 0;
        }

        if (c_distC > 0) {
            int sum = 0;
            for (int i = 0; i < mTotalC.size(); i++) {
                sum += mTotalC.get(i);
            }
            avg_distC = (short) (sum / c_distC);
        } else {
            avg_distC = 0;
        }

        if (c_distD > 0) {
            int sum = 0;
            for (int i = 0; i < mTotalD.size(); i++) {
                sum += mTotalD.get(i);
            }
            avg_distD = (short) (sum / c_distD);
        } else {
            avg_distD = 0;
        }

        // Keys and counts are masked to unsigned decimal strings, so code 404 becomes "404" and -1
        // becomes "4294967295". An empty map yields "" rather than "{}".
        if (mNot200ReplyCodes.size() > 0) {
            JSONObject json = new JSONObject();
            Integer value = 0;
            Set<Integer> keys = mNot200ReplyCodes.keySet();
            for (Integer key : keys) {
                value = mNot200ReplyCodes.get(key);
                try {
                    json.put(String.valueOf((long) key & 0xffffffffL), String.valueOf(value & 0xffffffffL));
                } catch (JSONException ignore) {
                }
            }
            c_reply_others = json.toString();
        } else {
            c_reply_others = "";
        }

        // Keys stay as the strings given. Counts are masked to unsigned decimal text like the
        // reply codes above.
        if (mNoReplyOtherCodes.size() > 0) {
            JSONObject json = new JSONObject();
            Integer value = 0;
            Set<String> keys = mNoReplyOtherCodes.keySet();
            for (String key : keys) {
                value = mNoReplyOtherCodes.get(key);
                try {
                    json.put(String.valueOf(key), String.valueOf((long) value & 0xffffffffL));
                } catch (JSONException ignore) {
                }
            }
            c_noreply_other_codes = json.toString();
        } else {
            c_noreply_other_codes = "";
        }
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Key names mostly match field names, but forceProxy becomes force_proxy and the dist fields
     * use lowercase letters. The map reads only derived fields, so without an earlier calculate,
     * c_reply_others maps to "" and c_noreply_other_codes may be null.
     */
    public HashMap<String, String> toEventsMap() {
        HashMap<String, String> eventsMap = new HashMap<String, String>();
        eventsMap.put("uri", uri);
        eventsMap.put("preConnect", String.valueOf(preConnect));
        eventsMap.put("channel", String.valueOf(channel));
        eventsMap.put("strategy", String.valueOf(strategy));
        eventsMap.put("net", String.valueOf(net));
        // Both addresses are reported as unsigned values, so an int of -1 becomes "4294967295".
        eventsMap.put("c_ip", String.valueOf(c_ip & 0xffffffffL));
        eventsMap.put("s_ip", String.valueOf(s_ip & 0xffffffffL));
        eventsMap.put("quic_group", String.valueOf(quic_group));
        eventsMap.put("proxy", String.valueOf(proxy));
        eventsMap.put("force_proxy", String.valueOf(forceProxy));
        eventsMap.put("cronetSwitch", String.valueOf(cronetSwitch));
        eventsMap.put("cache", String.valueOf(cache));
        eventsMap.put("newHost", newHost);
        eventsMap.put("suffix", suffix);
        eventsMap.put("canceled", String.valueOf(canceled));
        eventsMap.put("connectStart", String.valueOf(connectStart));
        // String.valueOf turns a null protocol into the text "null", whereas uri and newHost go in
        // as they are and may be null.
        eventsMap.put("res_protocol", String.valueOf(res_protocol));
        eventsMap.put("large_reqbody", String.valueOf(large_reqbody));
        //tag stat
        eventsMap.put("c_total", String.valueOf(c_total));
        eventsMap.put("c_total_noreply", String.valueOf(c_total_noreply));
        eventsMap.put("c_total_retry", String.valueOf(c_total_retry));
        eventsMap.put("c_total_retry_suc", String.valueOf(c_total_retry_suc));
        eventsMap.put("c_total_req_token", String.valueOf(c_total_req_token));
        eventsMap.put("c_total_req_token_suc", String.valueOf(c_total_req_token_suc));
        eventsMap.put("c_noreply_dns_err", String.valueOf(c_noreply_dns_err));
        eventsMap.put("c_noreply_connect_err", String.valueOf(c_noreply_connect_err));
        eventsMap.put("c_noreply_ssl_err", String.valueOf(c_noreply_ssl_err));
        eventsMap.put("c_noreply_token_err", String.valueOf(c_noreply_token_err));
        eventsMap.put("c_noreply_readbody_err", String.valueOf(c_noreply_readbody_err));
        eventsMap.put("c_noreply_other_err", String.valueOf(c_noreply_other_err));
        eventsMap.put("c_noreply_other_codes", c_noreply_other_codes);
        eventsMap.put("c_reply_200", String.valueOf(c_reply_200));
        eventsMap.put("c_reply_200_req_token", String.valueOf(c_reply_200_req_token));
        // A null or empty value is reported as "".
        eventsMap.put("c_reply_others", (TextUtils.isEmpty(c_reply_others) ? "" : c_reply_others));
        eventsMap.put("c_dista", String.valueOf(c_distA));
        eventsMap.put("c_distb", String.valueOf(c_distB));
        eventsMap.put("c_distc", String.valueOf(c_distC));
        eventsMap.put("c_distd", String.valueOf(c_distD));
        eventsMap.put("avg_dista", String.valueOf(avg_distA));
        eventsMap.put("avg_distb", String.valueOf(avg_distB));
        eventsMap.put("avg_distc", String.valueOf(avg_distC));
        eventsMap.put("avg_distd", String.valueOf(avg_distD));
        return eventsMap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field. The sample lists and
        // code maps are not written.
        dest.writeString(uri);
        dest.writeByte(preConnect);
        dest.writeInt(channel);
        dest.writeInt(strategy);
        dest.writeByte(net);
        dest.writeInt(c_ip);
        dest.writeInt(s_ip);
        dest.writeInt(quic_group);
        dest.writeString(res_protocol);
        dest.writeInt(large_reqbody);
        dest.writeInt(proxy);
        dest.writeInt(forceProxy);
        dest.writeInt(cronetSwitch);
        dest.writeByte(cache);
        dest.writeString(newHost);
        dest.writeString(suffix);
        dest.writeByte(connectStart);
        //tag stat
        dest.writeByte(c_total);
        dest.writeByte(c_total_noreply);
        dest.writeByte(c_total_retry);
        dest.writeByte(c_total_retry_suc);
        dest.writeByte(c_total_req_token);
        dest.writeByte(c_total_req_token_suc);
        dest.writeByte(c_noreply_dns_err);
        dest.writeByte(c_noreply_connect_err);
        dest.writeByte(c_noreply_ssl_err);
        dest.writeByte(c_noreply_token_err);
        dest.writeByte(c_noreply_readbody_err);
        dest.writeByte(c_noreply_other_err);
        dest.writeString(c_noreply_other_codes);
        dest.writeByte(c_reply_200);
        dest.writeByte(c_reply_200_req_token);
        dest.writeString(c_reply_others);
        dest.writeByte(c_distA);
        dest.writeByte(c_distB);
        dest.writeByte(c_distC);
        dest.writeByte(c_distD);
        dest.writeInt(avg_distA);
        dest.writeInt(avg_distB);
        dest.writeInt(avg_distC);
        dest.writeInt(avg_distD);
        dest.writeInt(canceled ? 1 : 0);
    }

    /**
     * Android rebuilds parcelled instances through this static creator, which delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<HttpStatUnit> CREATOR = new Creator<HttpStatUnit>() {
        @Override
        public HttpStatUnit[] newArray(int size) {
            return new HttpStatUnit[size];
        }

        @Override
        public HttpStatUnit createFromParcel(Parcel source) {
            return new HttpStatUnit(source);
        }
    };
}
