/*
 * Bundles client, device and user context into one ProtoCodec record: two leading ints, many
 * descriptive strings, gender, registration time and a reserve map. marshall writes 5 ints, 20
 * strings and the map in a fixed interleaved order, unmarshall reads exactly that order, and size
 * sums the same parts. All three methods and toString list the fields in the same sequence. A new
 * or reordered field must therefore be changed in every one of them at once, or later fields will
 * be read into the wrong members.
 */
package sg.dalvadex.live.protocol.gift;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.Marshallable;

public class GiftRecContext implements Marshallable {
    /**
     * Written first, before lat. Both are raw ints with no scaling applied in this class.
     */
    public int lng;
    public int lat;
    /**
     * The fields from timeZone through clientVersion form the first run of seven ProtoCodec
     * strings on the wire.
     */
    public String timeZone;
    public String dpi;
    public String sessionId;
    public String deviceId;
    public String os;
    public String osVersion;
    public String clientVersion;
    /**
     * The only int between the two string runs: it sits after clientVersion and before sdkVersion
     * on the wire.
     */
    public int clientVersionCode;
    /**
     * sdkVersion starts the second run of twelve strings, which ends with country.
     */
    public String sdkVersion;
    public String vendor;
    public String model;
    public String imei;
    public String imsi;
    public String net;
    public String isp;
    public String channel;
    public String resolution;
    public String mac;
    public String lan;
    public String country;
    /**
     * gender and registerTime are two consecutive ints, written after country and before state.
     */
    public int gender;
    public int registerTime;
    /**
     * state is the last string, written after the two ints and before reserve.
     */
    public String state;
    /** 保留字段 */
    public Map<String, String> reserve = new HashMap();

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // Order matters because unmarshall reads by position, so each write must line up with its
        // matching read. The first 8 bytes are lng and then lat.
        out.putInt(this.lng);
        out.putInt(this.lat);
        ProtoCodec.writeString(out, this.timeZone);
        ProtoCodec.writeString(out, this.dpi);
        ProtoCodec.writeString(out, this.sessionId);
        ProtoCodec.writeString(out, this.deviceId);
        ProtoCodec.writeString(out, this.os);
        ProtoCodec.writeString(out, this.osVersion);
        ProtoCodec.writeString(out, this.clientVersion);
        out.putInt(this.clientVersionCode);
        ProtoCodec.writeString(out, this.sdkVersion);
        ProtoCodec.writeString(out, this.vendor);
        ProtoCodec.writeString(out, this.model);
        ProtoCodec.writeString(out, this.imei);
        ProtoCodec.writeString(out, this.imsi);
        ProtoCodec.writeString(out, this.net);
        ProtoCodec.writeString(out, this.isp);
        ProtoCodec.writeString(out, this.channel);
        ProtoCodec.writeString(out, this.resolution);
        ProtoCodec.writeString(out, this.mac);
        ProtoCodec.writeString(out, this.lan);
        ProtoCodec.writeString(out, this.country);
        out.putInt(this.gender);
        out.putInt(this.registerTime);
        ProtoCodec.writeString(out, this.state);
        // The map goes last, with String as the class argument, so any reserve entries are
        // serialized after state.
        ProtoCodec.writeMap(out, this.reserve, String.class);
        return out;
    }

    public int size() {
        // Each literal 4 here stands for one int that marshall writes: lng, lat,
        // clientVersionCode, gender and registerTime, 20 bytes in all. The rest is ProtoCodec's
        // size for each of the 20 strings and for the reserve map.
        int size1 = 4;
        size1 += 4;
        size1 += ProtoCodec.calcStringSize(this.timeZone);
        size1 += ProtoCodec.calcStringSize(this.dpi);
        size1 += ProtoCodec.calcStringSize(this.sessionId);
        size1 += ProtoCodec.calcStringSize(this.deviceId);
        size1 += ProtoCodec.calcStringSize(this.os);
        size1 += ProtoCodec.calcStringSize(this.osVersion);
        size1 += ProtoCodec.calcStringSize(this.clientVersion);
        size1 += 4;
        size1 += ProtoCodec.calcStringSize(this.sdkVersion);
        size1 += ProtoCodec.calcStringSize(this.vendor);
        size1 += ProtoCodec.calcStringSize(this.model);
        size1 += ProtoCodec.calcStringSize(this.imei);
        size1 += ProtoCodec.calcStringSize(this.imsi);
        size1 += ProtoCodec.calcStringSize(this.net);
        size1 += ProtoCodec.calcStringSize(this.isp);
        size1 += ProtoCodec.calcStringSize(this.channel);
        size1 += ProtoCodec.calcStringSize(this.resolution);
        size1 += ProtoCodec.calcStringSize(this.mac);
        size1 += ProtoCodec.calcStringSize(this.lan);
        size1 += ProtoCodec.calcStringSize(this.country);
        size1 += 4;
        size1 += 4;
        size1 += ProtoCodec.calcStringSize(this.state);
        size1 += ProtoCodec.calcMapSize(this.reserve);
        return size1;
    }

    @SneakyThrows
    @Override
    public void unmarshall(ByteBuffer in) {
        // Reads in marshall's order. A BufferUnderflowException anywhere, such as a buffer that
        // ends inside the string block, becomes InvalidProtocolData. Earlier fields are then
        // already overwritten, while later ones keep their previous values.
        try {
            this.lng = in.getInt();
            this.lat = in.getInt();
            this.timeZone = ProtoCodec.readString(in);
            this.dpi = ProtoCodec.readString(in);
            this.sessionId = ProtoCodec.readString(in);
            this.deviceId = ProtoCodec.readString(in);
            this.os = ProtoCodec.readString(in);
            this.osVersion = ProtoCodec.readString(in);
            this.clientVersion = ProtoCodec.readString(in);
            this.clientVersionCode = in.getInt();
            this.sdkVersion = ProtoCodec.readString(in);
            this.vendor = ProtoCodec.readString(in);
            this.model = ProtoCodec.readString(in);
            this.imei = ProtoCodec.readString(in);
            this.imsi = ProtoCodec.readString(in);
            this.net = ProtoCodec.readString(in);
            this.isp = ProtoCodec.readString(in);
            this.channel = ProtoCodec.readString(in);
            this.resolution = ProtoCodec.readString(in);
            this.mac = ProtoCodec.readString(in);
            this.lan = ProtoCodec.readString(in);
            this.country = ProtoCodec.readString(in);
            this.gender = in.getInt();
            this.registerTime = in.getInt();
            this.state = ProtoCodec.readString(in);
            // Decodes into the existing reserve map, with String as both the key class and the
            // value class.
            ProtoCodec.readMap(in, this.reserve, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        // Builds a single-line dump of all 26 fields in declaration order. The reserve map and the
        // closing brace are handed to MapFormatter.appendAndBuild, which produces the final
        // string.
        StringBuilder lStringBuilder = new StringBuilder();
        lStringBuilder.append("GiftRecContext{lng=");
        lStringBuilder.append(this.lng);
        lStringBuilder.append(",lat=");
        lStringBuilder.append(this.lat);
        lStringBuilder.append(",timeZone=");
        lStringBuilder.append(this.timeZone);
        lStringBuilder.append(",dpi=");
        lStringBuilder.append(this.dpi);
        lStringBuilder.append(",sessionId=");
        lStringBuilder.append(this.sessionId);
        lStringBuilder.append(",deviceId=");
        lStringBuilder.append(this.deviceId);
        lStringBuilder.append(",os=");
        lStringBuilder.append(this.os);
        lStringBuilder.append(",osVersion=");
        lStringBuilder.append(this.osVersion);
        lStringBuilder.append(",clientVersion=");
        lStringBuilder.append(this.clientVersion);
        lStringBuilder.append(",clientVersionCode=");
        lStringBuilder.append(this.clientVersionCode);
        lStringBuilder.append(",sdkVersion=");
        lStringBuilder.append(this.sdkVersion);
        lStringBuilder.append(",vendor=");
        lStringBuilder.append(this.vendor);
        lStringBuilder.append(",model=");
        lStringBuilder.append(this.model);
        lStringBuilder.append(",imei=");
        lStringBuilder.append(this.imei);
        lStringBuilder.append(",imsi=");
        lStringBuilder.append(this.imsi);
        lStringBuilder.append(",net=");
        lStringBuilder.append(this.net);
        lStringBuilder.append(",isp=");
        lStringBuilder.append(this.isp);
        lStringBuilder.append(",channel=");
        lStringBuilder.append(this.channel);
        lStringBuilder.append(",resolution=");
        lStringBuilder.append(this.resolution);
        lStringBuilder.append(",mac=");
        lStringBuilder.append(this.mac);
        lStringBuilder.append(",lan=");
        lStringBuilder.append(this.lan);
        lStringBuilder.append(",country=");
        lStringBuilder.append(this.country);
        lStringBuilder.append(",gender=");
        lStringBuilder.append(this.gender);
        lStringBuilder.append(",registerTime=");
        lStringBuilder.append(this.registerTime);
        lStringBuilder.append(",state=");
        lStringBuilder.append(this.state);
        lStringBuilder.append(",reserve=");
        return MapFormatter.appendAndBuild(lStringBuilder, this.reserve, "}");
    }
}
