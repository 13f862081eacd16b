/*
 * Reports network probe results from the client to a server, along with client identity, carrier
 * and network data and the probed server address. marshall writes each field in a fixed order,
 * ending with the results list, and size mirrors that layout. Decoding is not supported.
 */
package sg.cymeza.voicechat.titan.nerv.token;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;

public class PSVideoClientDetectStat implements IProtocol {
    /**
     * Routing id returned by uri; a reply arrives as PSVideoClientDetectStatRsp.
     */
    private static int URI = 0x111fd02;
    public int appId;
    public int seqId;
    public int uid;
    public int clientIp;
    public String countryCode;
    public String mcc;
    public String mnc;
    public int clientVersion;
    public int clientSdkVersion;
    public byte platform;
    public byte netType;
    public int serverIp;
    /**
     * Held as a Java short, so a port above 32767 reads as negative here, e.g. 40000 shows as
     * -25536, though marshall writes the same two bytes.
     */
    public short serverPort;
    /**
     * Starts empty, so marshall still writes an empty list when no probe results were added.
     */
    public List<DetectResult> results = new ArrayList<DetectResult>();

    public PSVideoClientDetectStat() {
    }

    public void unmarshall(ByteBuffer in) {
        throw new UnsupportedOperationException();
    }

    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        out.putInt(uid);
        out.putInt(clientIp);
        ProtoCodec.putString(out, countryCode);
        ProtoCodec.putString(out, mcc);
        ProtoCodec.putString(out, mnc);
        out.putInt(clientVersion);
        out.putInt(clientSdkVersion);
        out.put(platform);
        out.put(netType);
        out.putInt(serverIp);
        out.putShort(serverPort);
        // Each element is encoded by DetectResult.marshall, five bytes apiece.
        ProtoCodec.putList(out, results, DetectResult.class);
        return out;
    }

    public int size() {
        // Fixed fields come to 32 bytes: four ints (16), then two ints, two bytes, an int and a
        // short (16), plus the three strings and the list.
        return 4 + 4 + 4 + 4
                + ProtoCodec.sizeOfString(countryCode)
                + ProtoCodec.sizeOfString(mcc)
                + ProtoCodec.sizeOfString(mnc)
                + 4 + 4 + 1 + 1 + 4 + 2
                + ProtoCodec.sizeOfList(results);
    }

    public int uri() {
        return URI;
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public String toString() {
        return "PSVideoClientDetectStat{" +
                "appId=" + appId +
                ", seqId=" + seqId +
                ", uid=" + uid +
                ", clientIp=" + clientIp +
                ", countryCode='" + countryCode + '\'' +
                ", mcc='" + mcc + '\'' +
                ", mnc='" + mnc + '\'' +
                ", clientVersion=" + clientVersion +
                ", clientSdkVersion=" + clientSdkVersion +
                ", platform=" + platform +
                ", netType=" + netType +
                ", serverIp=" + serverIp +
                ", serverPort=" + serverPort +
                ", results=" + results +
                '}';
    }


}
