/*
 * Summarizes one channel pair's samples within a URI: the pair id, a total count and four count
 * and average-time buckets, encoded in a fixed 15-byte layout. uri and timeCostList travel with
 * the object but are not encoded, and UriStat.addSample fills timeCostList and cntTotal.
 */
package sg.cymeza.voicechat.sdk.network.stat.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class LinkdChanStat$UriChanStat implements Marshallable {
    short avgTimeDistA;
    short avgTimeDistB;
    short avgTimeDistC;
    short avgTimeDistD;
    byte chanPair;
    /**
     * Held as an int but encoded as one byte, so the value must stay within 0-255 to read back
     * unchanged.
     */
    int cntDistA;
    int cntDistB;
    int cntDistC;
    int cntDistD;
    /**
     * UriStat.addSample caps this at 255.
     */
    short cntTotal;
    /**
     * Raw times of successful samples, each at least 1; kept in memory only.
     */
    List<Integer> timeCostList;
    int uri;

    public final int size() {
        // 1 pair byte + 2 for the total + 4 one-byte counts + 4 two-byte averages = 15.
        return 15;
    }

    /**
     * The order here must mirror unmarshall exactly, because no length or tag field lets a reader
     * resynchronize.
     */
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.put(this.chanPair);
        byteBuffer.putShort(this.cntTotal);
        // The narrowing cast keeps only the low 8 bits, e.g. 300 would be written as 44.
        byteBuffer.put((byte) this.cntDistA);
        byteBuffer.put((byte) this.cntDistB);
        byteBuffer.put((byte) this.cntDistC);
        byteBuffer.put((byte) this.cntDistD);
        byteBuffer.putShort(this.avgTimeDistA);
        byteBuffer.putShort(this.avgTimeDistB);
        byteBuffer.putShort(this.avgTimeDistC);
        byteBuffer.putShort(this.avgTimeDistD);
        return byteBuffer;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.chanPair = byteBuffer.get();
            this.cntTotal = byteBuffer.getShort();
            // get() is signed, so each count is masked to read back as 0-255.
            this.cntDistA = byteBuffer.get() & 0xFF;
            this.cntDistB = byteBuffer.get() & 0xFF;
            this.cntDistC = byteBuffer.get() & 0xFF;
            this.cntDistD = byteBuffer.get() & 0xFF;
            this.avgTimeDistA = byteBuffer.getShort();
            this.avgTimeDistB = byteBuffer.getShort();
            this.avgTimeDistC = byteBuffer.getShort();
            this.avgTimeDistD = byteBuffer.getShort();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * Omits uri and timeCostList, matching what is encoded.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("UriChanStat{");
        stringBuilder.append("chanPair").append("=").append(this.chanPair);
        stringBuilder.append(",").append("cntTotal").append("=").append(this.cntTotal);
        stringBuilder.append(",").append("cntDistA").append("=").append(this.cntDistA);
        stringBuilder.append(",").append("cntDistB").append("=").append(this.cntDistB);
        stringBuilder.append(",").append("cntDistC").append("=").append(this.cntDistC);
        stringBuilder.append(",").append("cntDistD").append("=").append(this.cntDistD);
        stringBuilder.append(",").append("avgTimeDistA").append("=").append(this.avgTimeDistA);
        stringBuilder.append(",").append("avgTimeDistB").append("=").append(this.avgTimeDistB);
        stringBuilder.append(",").append("avgTimeDistC").append("=").append(this.avgTimeDistC);
        stringBuilder.append(",").append("avgTimeDistD").append("=").append(this.avgTimeDistD);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
