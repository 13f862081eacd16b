/*
 * Fixed 19-byte encoding of one channel pair's bucketed counts and average times, prefixed with
 * its URI; SessionStat stores a list of these. It carries the same figures as UriChanStat plus the
 * URI, with the counts held directly as bytes.
 */
package sg.cymeza.voicechat.sdk.network.stat.linkd;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class LinkdChanStat$UriExplodeStat implements Marshallable {
    short avgTimeDistA;
    short avgTimeDistB;
    short avgTimeDistC;
    short avgTimeDistD;
    byte chanPair;
    /**
     * Signed bytes: unmarshall does not mask them, so a wire value of 200 reads back as -56, while
     * marshall writes it back out as the same byte.
     */
    byte cntDistA;
    byte cntDistB;
    byte cntDistC;
    byte cntDistD;
    short cntTotal;
    int uri;

    public final int size() {
        // 4 for uri + 1 for the pair + 2 for the total + 4 counts + 8 for the averages = 19.
        return 19;
    }

    /**
     * Field order here and in unmarshall must stay identical, since nothing in the bytes marks
     * where one field ends.
     */
    public final ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.uri);
        byteBuffer.put(this.chanPair);
        byteBuffer.putShort(this.cntTotal);
        byteBuffer.put(this.cntDistA);
        byteBuffer.put(this.cntDistB);
        byteBuffer.put(this.cntDistC);
        byteBuffer.put(this.cntDistD);
        byteBuffer.putShort(this.avgTimeDistA);
        byteBuffer.putShort(this.avgTimeDistB);
        byteBuffer.putShort(this.avgTimeDistC);
        byteBuffer.putShort(this.avgTimeDistD);
        return byteBuffer;
    }

    @SneakyThrows
    public final void unmarshall(ByteBuffer byteBuffer) {
        try {
            this.uri = byteBuffer.getInt();
            this.chanPair = byteBuffer.get();
            this.cntTotal = byteBuffer.getShort();
            this.cntDistA = byteBuffer.get();
            this.cntDistB = byteBuffer.get();
            this.cntDistC = byteBuffer.get();
            this.cntDistD = byteBuffer.get();
            this.avgTimeDistA = byteBuffer.getShort();
            this.avgTimeDistB = byteBuffer.getShort();
            this.avgTimeDistC = byteBuffer.getShort();
            this.avgTimeDistD = byteBuffer.getShort();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * Prints the counts as signed bytes, the same values unmarshall produced.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("UriExplodeStat{");
        stringBuilder.append("uri").append("=").append(this.uri);
        stringBuilder.append(",").append("chanPair").append("=").append(this.chanPair);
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
