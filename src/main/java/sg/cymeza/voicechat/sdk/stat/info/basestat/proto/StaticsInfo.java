/*
 * Carries one statistics record as a flat run of strings followed by a string map, and turns it
 * into bytes and back through ProtoCodec and ProtocolUnmarshal. marshall, size and unmarshall walk
 * the same twenty-two strings in the same order, time first and alpha last, and then the eventMap.
 * size adds up the encoded length of those same fields, so it stays in step with marshall only
 * while both lists match. Several fields in that order, such as appkey, guid, uid, hdid and
 * eventMap, are inherited from BaseStaticsInfo rather than declared here.
 */
package sg.cymeza.voicechat.sdk.stat.info.basestat.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.ProtocolUnmarshal;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class StaticsInfo extends BaseStaticsInfo {
    private static final long serialVersionUID = 7764709510413947500L;
    /**
     * The order of these declarations does not match the wire order; only the sequence in
     * marshall, size and unmarshall decides the layout.
     */
    public String aid;
    public String deviceid;
    public String imei;
    public String mac;
    public String mbl;
    public String mbos;
    public String net;
    public String ntm;
    public String opid;
    public String sessionid;
    public String sjm;
    public String sjp;
    public String sr;
    public String time;

    public StaticsInfo() {
    }

    @Override
    public int uri() {
        // Identifies this record kind as 0, where CacheEvent answers 2 for its own kind; toString
        // also prints this value.
        return 0;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // The wire order starts with time, not with the first declared field. Moving, adding or
        // dropping a write here without the same change in size and unmarshall shifts every later
        // field when the bytes are decoded.
        ProtoCodec.writeString(out, this.time);
        ProtoCodec.writeString(out, this.appkey);
        ProtoCodec.writeString(out, this.ver);
        ProtoCodec.writeString(out, this.from);
        ProtoCodec.writeString(out, this.guid);
        ProtoCodec.writeString(out, this.imei);
        ProtoCodec.writeString(out, this.mac);
        ProtoCodec.writeString(out, this.net);
        ProtoCodec.writeString(out, this.sys);
        ProtoCodec.writeString(out, this.sjp);
        ProtoCodec.writeString(out, this.sjm);
        ProtoCodec.writeString(out, this.mbos);
        ProtoCodec.writeString(out, this.mbl);
        ProtoCodec.writeString(out, this.sr);
        ProtoCodec.writeString(out, this.ntm);
        ProtoCodec.writeString(out, this.aid);
        ProtoCodec.writeString(out, this.sessionid);
        ProtoCodec.writeString(out, this.opid);
        ProtoCodec.writeString(out, this.hdid);
        ProtoCodec.writeString(out, this.deviceid);
        ProtoCodec.writeString(out, this.uid);
        ProtoCodec.writeString(out, this.alpha);
        // The map goes last, after all the strings, with String.class handed to the codec as the
        // value type.
        ProtoCodec.writeStringMap(out, this.eventMap, String.class);
        return out;
    }

    @Override
    public int size() {
        // Sums the encoded size of each string and of the map, using the same set of fields as
        // marshall. A field written there but missing here would make this total disagree with the
        // bytes actually written.
        return ProtoCodec.sizeOfString(this.time) + ProtoCodec.sizeOfString(this.appkey) + ProtoCodec.sizeOfString(this.ver) + ProtoCodec.sizeOfString(this.from) + ProtoCodec.sizeOfString(this.guid) + ProtoCodec.sizeOfString(this.imei) + ProtoCodec.sizeOfString(this.mac) + ProtoCodec.sizeOfString(this.net) + ProtoCodec.sizeOfString(this.sys) + ProtoCodec.sizeOfString(this.sjp) + ProtoCodec.sizeOfString(this.sjm) + ProtoCodec.sizeOfString(this.mbos) + ProtoCodec.sizeOfString(this.mbl) + ProtoCodec.sizeOfString(this.sr) + ProtoCodec.sizeOfString(this.ntm) + ProtoCodec.sizeOfString(this.aid) + ProtoCodec.sizeOfString(this.sessionid) + ProtoCodec.sizeOfString(this.opid) + ProtoCodec.sizeOfString(this.hdid) + ProtoCodec.sizeOfString(this.deviceid) + ProtoCodec.sizeOfString(this.uid) + ProtoCodec.sizeOfString(this.alpha) + ProtoCodec.sizeOfStringMap(this.eventMap);
    }

    @Override
    public String toString() {
        // Lists the fields in wire order rather than declaration order, and ends with the uri,
        // which is 0 for this type.
        return "StaticsInfo{time='" + this.time + '\'' + ", appkey='" + this.appkey + '\'' + ", ver='" + this.ver + '\'' + ", from='" + this.from + '\'' + ", guid='" + this.guid + '\'' + ", imei='" + this.imei + '\'' + ", mac='" + this.mac + '\'' + ", net='" + this.net + '\'' + ", sys='" + this.sys + '\'' + ", sjp='" + this.sjp + '\'' + ", sjm='" + this.sjm + '\'' + ", mbos='" + this.mbos + '\'' + ", mbl='" + this.mbl + '\'' + ", sr='" + this.sr + '\'' + ", ntm='" + this.ntm + '\'' + ", aid='" + this.aid + '\'' + ", sessionid='" + this.sessionid + '\'' + ", opid='" + this.opid + '\'' + ", hdid='" + this.hdid + '\'' + ", deviceid='" + this.deviceid + '\'' + ", uid='" + this.uid + '\'' + ", alpha='" + this.alpha + '\'' + ", eventMap=" + this.eventMap + ",uri:" + this.uri() + '}';
    }

    @Override
    @SneakyThrows
    public void unmarshall(ByteBuffer in) {
        // Reads back in exactly the order marshall writes. A buffer that ends early raises
        // BufferUnderflowException part way through, and the fields read before that point stay
        // set.
        try {
            this.time = ProtocolUnmarshal.readString(in);
            this.appkey = ProtocolUnmarshal.readString(in);
            this.ver = ProtocolUnmarshal.readString(in);
            this.from = ProtocolUnmarshal.readString(in);
            this.guid = ProtocolUnmarshal.readString(in);
            this.imei = ProtocolUnmarshal.readString(in);
            this.mac = ProtocolUnmarshal.readString(in);
            this.net = ProtocolUnmarshal.readString(in);
            this.sys = ProtocolUnmarshal.readString(in);
            this.sjp = ProtocolUnmarshal.readString(in);
            this.sjm = ProtocolUnmarshal.readString(in);
            this.mbos = ProtocolUnmarshal.readString(in);
            this.mbl = ProtocolUnmarshal.readString(in);
            this.sr = ProtocolUnmarshal.readString(in);
            this.ntm = ProtocolUnmarshal.readString(in);
            this.aid = ProtocolUnmarshal.readString(in);
            this.sessionid = ProtocolUnmarshal.readString(in);
            this.opid = ProtocolUnmarshal.readString(in);
            this.hdid = ProtocolUnmarshal.readString(in);
            this.deviceid = ProtocolUnmarshal.readString(in);
            this.uid = ProtocolUnmarshal.readString(in);
            this.alpha = ProtocolUnmarshal.readString(in);
            // Fills the inherited eventMap in place; the field itself is not reassigned.
            ProtocolUnmarshal.readStringMap(in, this.eventMap);
        } catch (BufferUnderflowException e) {
            // A short buffer becomes InvalidProtocolData, and @SneakyThrows lets that exception
            // leave even though unmarshall declares no throws clause.
            throw new InvalidProtocolData(e);
        }
    }
}
