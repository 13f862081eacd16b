/*
 * Serializes one session's link statistics to and from a ByteBuffer. The layout is network type,
 * client address, a list of per-URI UriExplodeStat entries handled by ProtoCodec, server address,
 * and then nine shorts of traffic, retransmission, loss, round-trip and bandwidth figures.
 * marshall and unmarshall must keep the same field order, and size must equal the bytes marshall
 * writes.
 */
package sg.cymeza.voicechat.sdk.network.stat.linkd;

import android.util.SparseArray;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class LinkdChanStat$SessionStat implements Marshallable {
    private int clientIp;
    /**
     * Filled only by unmarshall; the field starts out null.
     */
    private List<LinkdChanStat$UriExplodeStat> mUriStatList;
    private byte netType;
    private short pkgsLost;
    private short rtt;
    private int serverIp;
    /**
     * The counters are signed shorts on the wire, so each holds at most 32767.
     */
    private short killoBytesSent = 0;
    private short pkgsSent = 0;
    private short killoBytesRecv = 0;
    private short pkgsRecv = 0;
    private short killoBytesRetrans = 0;
    private short pkgsRetrans = 0;
    private short bandWidthKB = 0;

    /**
     * Not part of the wire form: size, marshall, unmarshall and toString never touch it.
     */
    public SparseArray<LinkdChanStat$UriStat> mUriStats;

    public final int size() {
        // The fixed part is 27 bytes: netType 1 + two int addresses 8 + nine shorts 18, plus
        // whatever ProtoCodec needs for the list.
        return ProtoCodec.calcMarshallSize(this.mUriStatList) + 27;
    }

    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.put(this.netType);
        byteBuffer.putInt(this.clientIp);
        // The list sits between the two addresses, so the offset of the server address depends on
        // the list's length.
        ProtoCodec.marshall(byteBuffer, this.mUriStatList, LinkdChanStat$UriExplodeStat.class);
        byteBuffer.putInt(this.serverIp);
        byteBuffer.putShort(this.killoBytesSent);
        byteBuffer.putShort(this.pkgsSent);
        byteBuffer.putShort(this.killoBytesRecv);
        byteBuffer.putShort(this.pkgsRecv);
        byteBuffer.putShort(this.killoBytesRetrans);
        byteBuffer.putShort(this.pkgsRetrans);
        byteBuffer.putShort(this.pkgsLost);
        byteBuffer.putShort(this.rtt);
        byteBuffer.putShort(this.bandWidthKB);
        return byteBuffer;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.netType = byteBuffer.get();
            this.clientIp = byteBuffer.getInt();
            // A fresh list is created on each call, so decoding replaces earlier contents instead
            // of appending to them.
            this.mUriStatList = new ArrayList<>();
            ProtoCodec.unMarshall(byteBuffer, this.mUriStatList, LinkdChanStat$UriExplodeStat.class);
            this.serverIp = byteBuffer.getInt();
            this.killoBytesSent = byteBuffer.getShort();
            this.pkgsSent = byteBuffer.getShort();
            this.killoBytesRecv = byteBuffer.getShort();
            this.pkgsRecv = byteBuffer.getShort();
            this.killoBytesRetrans = byteBuffer.getShort();
            this.pkgsRetrans = byteBuffer.getShort();
            this.pkgsLost = byteBuffer.getShort();
            this.rtt = byteBuffer.getShort();
            this.bandWidthKB = byteBuffer.getShort();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * Prints the fields in wire order; a list that was never decoded shows as null.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("SessionStat{");
        stringBuilder.append("netType").append("=").append(this.netType);
        stringBuilder.append(",").append("clientIp").append("=").append(this.clientIp);
        stringBuilder.append(",").append("mUriStatList").append("=").append(this.mUriStatList);
        stringBuilder.append(",").append("serverIp").append("=").append(this.serverIp);
        stringBuilder.append(",").append("killoBytesSent").append("=").append(this.killoBytesSent);
        stringBuilder.append(",").append("pkgsSent").append("=").append(this.pkgsSent);
        stringBuilder.append(",").append("killoBytesRecv").append("=").append(this.killoBytesRecv);
        stringBuilder.append(",").append("pkgsRecv").append("=").append(this.pkgsRecv);
        stringBuilder.append(",").append("killoBytesRetrans").append("=").append(this.killoBytesRetrans);
        stringBuilder.append(",").append("pkgsRetrans").append("=").append(this.pkgsRetrans);
        stringBuilder.append(",").append("pkgsLost").append("=").append(this.pkgsLost);
        stringBuilder.append(",").append("rtt").append("=").append(this.rtt);
        stringBuilder.append(",").append("bandWidthKB").append("=").append(this.bandWidthKB);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
