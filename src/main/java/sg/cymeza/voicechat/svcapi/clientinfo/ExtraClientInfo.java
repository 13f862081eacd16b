/*
 * Writes and reads a fixed binary record of client network and location details, followed by a
 * string map, to and from a ByteBuffer. marshall writes the fields in one order and unmarshall
 * reads them back in the same order, so the two methods and size must change together. size
 * reports the byte count that marshall will write, so a caller can allocate the buffer first.
 * toString renders every field, including the map.
 */
package sg.cymeza.voicechat.svcapi.clientinfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.MapFormatter;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class ExtraClientInfo implements Marshallable {
    public byte netType;
    public byte platform;
    public int latitude;
    public int longitude;
    public int locType;
    /**
     * String fields start empty rather than null, so a freshly built instance can be sized and
     * marshalled without assigning them.
     */
    public String mcc = "";
    public String mnc = "";
    public String mcc2 = "";
    public String mnc2 = "";
    public String netMCC = "";
    public String netMNC = "";
    public String gpsCountryCode = "";
    public String countryCode = "";
    public Map<String, String> extInfo = new HashMap<>();

    public ExtraClientInfo() {
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer bb) {
        // The field order here is the wire format; unmarshall reads in exactly this sequence.
        bb.put(netType);
        bb.put(platform);
        bb.putInt(latitude);
        bb.putInt(longitude);
        bb.putInt(locType);
        ProtoCodec.putString(bb, mcc);
        ProtoCodec.putString(bb, mnc);
        ProtoCodec.putString(bb, mcc2);
        ProtoCodec.putString(bb, mnc2);
        ProtoCodec.putString(bb, netMCC);
        ProtoCodec.putString(bb, netMNC);
        ProtoCodec.putString(bb, gpsCountryCode);
        ProtoCodec.putString(bb, countryCode);
        ProtoCodec.putMap(bb, extInfo, String.class);
        return bb;
    }

    @Override
    public final int size() {
        // 14 is the fixed part: two bytes (netType, platform) plus three 4-byte ints (latitude,
        // longitude, locType), so 1 + 1 + 4 + 4 + 4 = 14.
        return 14 + ProtoCodec.stringSize(mcc) + ProtoCodec.stringSize(mnc) + ProtoCodec.stringSize(mcc2)
                + ProtoCodec.stringSize(mnc2) + ProtoCodec.stringSize(netMCC) + ProtoCodec.stringSize(netMNC)
                + ProtoCodec.stringSize(gpsCountryCode) + ProtoCodec.stringSize(countryCode)
                + ProtoCodec.mapSize(extInfo);
    }

    @Override
    public final String toString() {
        // MapFormatter appends the extInfo entries after the builder's text and closes the result
        // with the given suffix.
        return MapFormatter.appendMap(new StringBuilder("ExtraClientInfo{netType="
                + netType
                + ",platform="
                + platform
                + ",latitude="
                + latitude
                + ",longitude="
                + longitude
                + ",locType="
                + locType
                + ",mcc="
                + mcc
                + ",mnc="
                + mnc
                + ",mcc2="
                + mcc2
                + ",mnc2="
                + mnc2
                + ",netMCC="
                + netMCC
                + ",netMNC="
                + netMNC
                + ",gpsCountryCode="
                + gpsCountryCode
                + ",countryCode="
                + countryCode
                + ",extInfo="), extInfo, "}");
    }

    @Override
    @SneakyThrows
    public final void unmarshall(ByteBuffer bb) {
        // A short or truncated buffer raises BufferUnderflowException, which becomes
        // InvalidProtocolData; @SneakyThrows lets that escape without a throws clause if it is a
        // checked exception.
        try {
            this.netType = bb.get();
            this.platform = bb.get();
            this.latitude = bb.getInt();
            this.longitude = bb.getInt();
            this.locType = bb.getInt();
            this.mcc = ProtoCodec.getString(bb);
            this.mnc = ProtoCodec.getString(bb);
            this.mcc2 = ProtoCodec.getString(bb);
            this.mnc2 = ProtoCodec.getString(bb);
            this.netMCC = ProtoCodec.getString(bb);
            this.netMNC = ProtoCodec.getString(bb);
            this.gpsCountryCode = ProtoCodec.getString(bb);
            this.countryCode = ProtoCodec.getString(bb);
            // Entries are read into the existing extInfo instance rather than into a newly
            // assigned map.
            ProtoCodec.getMap(bb, this.extInfo, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
