/*
 * Request packet that reports client and device details together with a map of per-channel
 * statistics. It is encoded with the ProtoCodec helpers for sending, and toJson gives a JSON
 * rendering. marshall, unmarshall and size must agree on the same field order and widths. Each
 * value in stats is an INetChanStatEntity, which encodes itself in the same way.
 */
package sg.cymeza.voicechat.liboverwall;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

import static sg.cymeza.voicechat.ProtoCodec.mapSize;
import static sg.cymeza.voicechat.ProtoCodec.readMap;
import static sg.cymeza.voicechat.ProtoCodec.readString;
import static sg.cymeza.voicechat.ProtoCodec.stringSize;
import static sg.cymeza.voicechat.ProtoCodec.writeMap;
import static sg.cymeza.voicechat.ProtoCodec.writeString;

public class PCS_AntiBanStatReq implements IProtocol {
    public final static String KEY_RIP = "rip";
    public final static String KEY_UID = "uid";
    public final static String KEY_DEVICEID = "deviceid";
    public final static String KEY_SEQID = "seqid";
    public final static String KEY_APPKEY = "appkey";
    public final static String KEY_CLIENT_VERSION = "client_version";
    public final static String KEY_SESSION_ID = "session_id";
    public final static String KEY_OS = "os";
    public final static String KEY_OS_VERSION = "os_version";
    public final static String KEY_SDK_VERSION = "sdk_version";
    public final static String KEY_MODEL = "model";
    public final static String KEY_VENDOR = "vendor";
    public final static String KEY_RESOLUTION = "resolution";
    public final static String KEY_DPI = "dpi";
    public final static String KEY_TZ = "tz";
    public final static String KEY_LOCALE = "locale";
    public final static String KEY_COUNTRY = "country";
    public final static String KEY_ISP = "isp";
    public final static String KEY_NET = "net";
    public final static String KEY_LAT = "lat";
    public final static String KEY_LNG = "lng";
    public final static String KEY_TS = "ts";
    public final static String KEY_OVERWALL_VER = "overwall_ver";
    public final static String KEY_STATS = "stats";
    public final static String KEY_EXTRAS = "extras";
    /**
     * Identifies this packet type, and uri() returns it; the response type uses its own URI.
     */
    public final static int URI = 0xbfa01;
    public String rip;
    public String uid;
    public String deviceid;
    /**
     * Sent as a plain int between deviceid and appkey, and exposed through seq()/setSeq() for
     * pairing with the response.
     */
    public int seqId;
    public String appkey;
    public String client_version;
    public String session_id;
    public String os;
    public String os_version;
    public String sdk_version;
    public String model;
    public String vendor;
    public String resolution;
    public String dpi;
    public String tz;
    public String locale;
    public String country;
    public String isp;
    public String net;
    /**
     * Carried as 8-byte longs on the wire and as numbers in JSON; any scaling is decided by
     * whoever fills them.
     */
    public long lat;
    public long lng;
    public long ts;
    public int overwall_ver;
    /**
     * Keyed by a string per channel, with each value written through its own marshall.
     */
    public Map<String, INetChanStatEntity> stats = new HashMap<>();
    public Map<String, String> extras = new HashMap<>();

    @Override
    public final int uri() {
        return URI;
    }

    @Override
    public final int seq() {
        return seqId;
    }

    @Override
    public final void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        writeString(buf, rip);
        writeString(buf, uid);
        writeString(buf, deviceid);
        buf.putInt(seqId);
        writeString(buf, appkey);
        writeString(buf, client_version);
        writeString(buf, session_id);
        writeString(buf, os);
        writeString(buf, os_version);
        writeString(buf, sdk_version);
        writeString(buf, model);
        writeString(buf, vendor);
        writeString(buf, resolution);
        writeString(buf, dpi);
        writeString(buf, tz);
        writeString(buf, locale);
        writeString(buf, country);
        writeString(buf, isp);
        writeString(buf, net);
        buf.putLong(lat);
        buf.putLong(lng);
        buf.putLong(ts);
        buf.putInt(overwall_ver);
        writeMap(buf, stats, INetChanStatEntity.class);
        writeMap(buf, extras, String.class);
        return buf;
    }

    @Override
    public final int size() {
        int len = 0;
        // Counts the fixed-width fields: seqId (4) + lat, lng and ts (3 × 8 = 24) + overwall_ver
        // (4) = 32 bytes, written as 8 × 4.
        len += 8 * 4;
        len += stringSize(rip);
        len += stringSize(uid);
        len += stringSize(deviceid);
        len += stringSize(appkey);
        len += stringSize(client_version);
        len += stringSize(session_id);
        len += stringSize(os);
        len += stringSize(os_version);
        len += stringSize(sdk_version);
        len += stringSize(model);
        len += stringSize(vendor);
        len += stringSize(resolution);
        len += stringSize(dpi);
        len += stringSize(tz);
        len += stringSize(locale);
        len += stringSize(country);
        len += stringSize(isp);
        len += stringSize(net);
        // mapSize sums the entity sizes, so an entity whose size() is wrong makes the buffer
        // mis-sized for the whole request.
        len += mapSize(stats);
        len += mapSize(extras);
        return len;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PCS_AntiBanStatReq").append("{");
        sb.append("rip=").append(rip);
        sb.append(",uid=").append(uid);
        sb.append(",deviceid=").append(deviceid);
        sb.append(",seqid=").append(seqId);
        sb.append(",appkey=").append(appkey);
        sb.append(",client_version=").append(client_version);
        sb.append(",session_id=").append(session_id);
        sb.append(",os=").append(os);
        sb.append(",os_version=").append(os_version);
        sb.append(",sdk_version=").append(sdk_version);
        sb.append(",model=").append(model);
        sb.append(",vendor=").append(vendor);
        sb.append(",resolution=").append(resolution);
        sb.append(",dpi=").append(dpi);
        sb.append(",tz=").append(tz);
        sb.append(",locale=").append(locale);
        sb.append(",country=").append(country);
        sb.append(",isp=").append(isp);
        sb.append(",net=").append(net);
        sb.append(",lat=").append(lat);
        sb.append(",lng=").append(lng);
        sb.append(",ts=").append(ts);
        sb.append(",overwall_ver=").append(overwall_ver);
        sb.append(",stats=").append(stats);
        sb.append(",extras=");
        return MapFormatter.appendAndClose(sb, extras, "}");
    }

    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer buf) {
        try {
            rip = readString(buf);
            uid = readString(buf);
            deviceid = readString(buf);
            seqId = buf.getInt();
            appkey = readString(buf);
            client_version = readString(buf);
            session_id = readString(buf);
            os = readString(buf);
            os_version = readString(buf);
            sdk_version = readString(buf);
            model = readString(buf);
            vendor = readString(buf);
            resolution = readString(buf);
            dpi = readString(buf);
            tz = readString(buf);
            locale = readString(buf);
            country = readString(buf);
            isp = readString(buf);
            net = readString(buf);
            lat = buf.getLong();
            lng = buf.getLong();
            ts = buf.getLong();
            overwall_ver = buf.getInt();
            readMap(buf, stats, String.class, INetChanStatEntity.class);
            readMap(buf, extras, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * Builds a JSON object keyed by the KEY_ constants, with extras and stats nested as objects.
     * Each stats value is converted through INetChanStatEntity.toJSONObject.
     */
    public final String toJson() {
        JSONObject jRoot = null;

        try {
            jRoot = new JSONObject();
            jRoot.put(PCS_AntiBanStatReq.KEY_APPKEY, appkey);
            jRoot.put(PCS_AntiBanStatReq.KEY_CLIENT_VERSION, client_version);
            jRoot.put(PCS_AntiBanStatReq.KEY_COUNTRY, country);
            jRoot.put(PCS_AntiBanStatReq.KEY_DEVICEID, deviceid);
            jRoot.put(PCS_AntiBanStatReq.KEY_DPI, dpi);
            JSONObject tmp = new JSONObject();
            for (HashMap.Entry<String, String> kv : extras.entrySet()) {
                tmp.put(kv.getKey(), kv.getValue());
            }
            jRoot.put(PCS_AntiBanStatReq.KEY_EXTRAS, tmp);
            jRoot.put(PCS_AntiBanStatReq.KEY_ISP, isp);
            jRoot.put(PCS_AntiBanStatReq.KEY_LAT, lat);
            jRoot.put(PCS_AntiBanStatReq.KEY_LNG, lng);
            jRoot.put(PCS_AntiBanStatReq.KEY_LOCALE, locale);
            jRoot.put(PCS_AntiBanStatReq.KEY_MODEL, model);
            jRoot.put(PCS_AntiBanStatReq.KEY_NET, net);
            jRoot.put(PCS_AntiBanStatReq.KEY_OS, os);
            jRoot.put(PCS_AntiBanStatReq.KEY_OS_VERSION, os_version);
            jRoot.put(PCS_AntiBanStatReq.KEY_OVERWALL_VER, overwall_ver);
            jRoot.put(PCS_AntiBanStatReq.KEY_RESOLUTION, resolution);
            jRoot.put(PCS_AntiBanStatReq.KEY_RIP, rip);
            jRoot.put(PCS_AntiBanStatReq.KEY_SDK_VERSION, sdk_version);
            jRoot.put(PCS_AntiBanStatReq.KEY_SEQID, seqId);
            jRoot.put(PCS_AntiBanStatReq.KEY_SESSION_ID, session_id);

            tmp = new JSONObject();
            for (HashMap.Entry<String, INetChanStatEntity> kv : stats.entrySet()) {
                String key = kv.getKey();
                INetChanStatEntity val = kv.getValue();
                tmp.put(key, INetChanStatEntity.toJSONObject(kv.getValue()));
            }
            jRoot.put(PCS_AntiBanStatReq.KEY_STATS, tmp);

            jRoot.put(PCS_AntiBanStatReq.KEY_TS, ts);
            jRoot.put(PCS_AntiBanStatReq.KEY_TZ, tz);
            jRoot.put(PCS_AntiBanStatReq.KEY_UID, uid);
            jRoot.put(PCS_AntiBanStatReq.KEY_VENDOR, vendor);
        } catch (JSONException e) {
            jRoot = null;
        }
        // Any JSONException discards the partly built object, so the caller gets an empty string
        // rather than partial JSON.
        return jRoot == null ? "" : jRoot.toString();
    }
}
