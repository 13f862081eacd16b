/*
 * Client statistics report: appId, uid, platform and client version, four strings for country,
 * operator, model and OS version, then three lists. The first list maps each uri to request and
 * response counts with an average time; the second maps each uri to a total count split over four
 * buckets with an average time per bucket; the third maps each uri to counts per result code.
 * Entries of the first two lists also carry a network type and an int client address. marshall
 * writes everything in the order unmarshall reads it, and size sums the same pieces.
 */
package sg.cymeza.voicechat.sdk.network.proto.stat;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.ErrorCodeNames;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.NetworkUtils;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PProtoStatReport implements Marshallable {
    public static final int URI = 0x68c8;
    public static final int kThresholdDistA = 200;
    public static final int kThresholdDistB = 500;
    public static final int kThresholdDistC = 2000;
    public int appId;
    public int uid;
    public byte platform;
    public int clientVersionCode;
    public String countryCode;
    public String networkOperatorCode;
    public String model;
    public String osVersion;
    public ArrayList<ProtoStatMap> protoReport = new ArrayList();
    public ArrayList<ProtoStatMap2> protoReport2 = new ArrayList();
    public ArrayList<ProtoStatRescode> rescodes = new ArrayList();

    @Override
    public final void unmarshall(ByteBuffer buf) {
        try {
            this.appId = buf.getInt();
            this.uid = buf.getInt();
            this.platform = buf.get();
            this.clientVersionCode = buf.getInt();
            this.countryCode = ProtoCodec.readString(buf);
            this.networkOperatorCode = ProtoCodec.readString(buf);
            this.model = ProtoCodec.readString(buf);
            this.osVersion = ProtoCodec.readString(buf);
            // The two map lists always follow the four strings; rescodes, if present, comes last.
            ProtoCodec.readList(buf, this.protoReport, ProtoStatMap.class);
            ProtoCodec.readList(buf, this.protoReport2, ProtoStatMap2.class);
            // rescodes is an optional tail on read: if the buffer ends right after protoReport2,
            // the list stays as it was, empty on a new object.
            if (buf.hasRemaining()) {
                ProtoCodec.readList(buf, this.rescodes, ProtoStatRescode.class);
            }

        } catch (BufferUnderflowException e) {
            // A truncated report surfaces as InvalidProtocolData; rethrow throws it, so the outer
            // throw never runs.
            throw rethrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        buf.putInt(this.appId);
        buf.putInt(this.uid);
        buf.put(this.platform);
        buf.putInt(this.clientVersionCode);
        ProtoCodec.writeString(buf, this.countryCode);
        ProtoCodec.writeString(buf, this.networkOperatorCode);
        ProtoCodec.writeString(buf, this.model);
        ProtoCodec.writeString(buf, this.osVersion);
        ProtoCodec.writeList(buf, this.protoReport, ProtoStatMap.class);
        ProtoCodec.writeList(buf, this.protoReport2, ProtoStatMap2.class);
        // Unlike unmarshall, marshall always writes rescodes, even when the list is empty.
        ProtoCodec.writeList(buf, this.rescodes, ProtoStatRescode.class);
        return buf;
    }

    @Override
    public final int size() {
        // 4 appId + 4 uid + 1 platform + 4 clientVersionCode = 13; each string and list then adds
        // its encoded size.
        int currentSize = 13;
        currentSize += ProtoCodec.stringSize(this.countryCode);
        currentSize += ProtoCodec.stringSize(this.networkOperatorCode);
        currentSize += ProtoCodec.stringSize(this.model);
        currentSize += ProtoCodec.stringSize(this.osVersion);
        currentSize += ProtoCodec.listSize(this.protoReport);
        currentSize += ProtoCodec.listSize(this.protoReport2);
        currentSize += ProtoCodec.listSize(this.rescodes);
        return currentSize;
    }

    @Override
    public final String toString() {
        // protoReport appears only as its element count under the deprecated_protomap label; its
        // entries are not printed.
        StringBuilder builder = (new StringBuilder("------ PProtoStatReport ------\n")).append("appId:").append(this.appId).append("\nuid:").append(this.uid).append("\nplatform:").append(this.platform).append("\nclientVer:").append(this.clientVersionCode).append("\ncountry:").append(this.countryCode).append("\nnetworkOperator:").append(this.networkOperatorCode).append("\nmodel:").append(this.model).append("\nosVersion:").append(this.osVersion).append("\ndeprecated_protomap:").append(this.protoReport.size());

        for (ProtoStatMap2 map : this.protoReport2) {
            // One block per ProtoStatMap2: the network type, then clientIp converted from its int
            // form to an address string by NetworkUtils.
            builder.append("\n-- proto map --").append("\n" + "netType" + ":").append(map.netType).append("\n" + "clientIp" + ":").append(NetworkUtils.intToIpString(map.clientIp));

            for (Map.Entry<Integer, ProtoStat2> e : map.protoData.entrySet()) {
                // Each uri key is printed as the name ErrorCodeNames gives it, followed by the
                // ProtoStat2 text.
                builder.append("\n  ").append(ErrorCodeNames.getErrorName(e.getKey().intValue())).append(" -> ").append(e.getValue());
            }
        }

        builder.append("\n-- Rescodes --");

        // Each rescode entry goes on its own line through ProtoStatRescode.toString, which needs
        // rescodeCount to be set.
        for (ProtoStatRescode rescode : this.rescodes) {
            builder.append("\n").append(rescode.toString());
        }

        return builder.toString();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Fixed 6-byte entry of three shorts: request count, response count and average time, in that
     * wire order.
     */
    public static class ProtoStat implements Marshallable {
        public short reqCount;
        public short resCount;
        public short avgTime;

        public ProtoStat() {
        }

        @Override
        public final void unmarshall(ByteBuffer buf) {
            this.reqCount = buf.getShort();
            this.resCount = buf.getShort();
            this.avgTime = buf.getShort();
        }

        @Override
        public final ByteBuffer marshall(ByteBuffer buf) {
            buf.putShort(this.reqCount);
            buf.putShort(this.resCount);
            buf.putShort(this.avgTime);
            return buf;
        }

        @Override
        public final int size() {
            return 6;
        }

        @Override
        public final String toString() {
            return "reqCnt:" + this.reqCount + ",resCnt:" + this.resCount + ",avgTm:" + this.avgTime;
        }
    }

    /**
     * 13-byte entry of five single-byte counts, a total and buckets A to D, followed by four short
     * average times for the same buckets. Java bytes are signed, so a count written above 127
     * reads back negative, and toString prints that signed value.
     */
    public static class ProtoStat2 implements Marshallable {
        public byte countTotal;
        public byte countDistA;
        public byte countDistB;
        public byte countDistC;
        public byte countDistD;
        public short avgTimeDistA;
        public short avgTimeDistB;
        public short avgTimeDistC;
        public short avgTimeDistD;

        public ProtoStat2() {
        }

        @Override
        public final void unmarshall(ByteBuffer buf) {
            this.countTotal = buf.get();
            this.countDistA = buf.get();
            this.countDistB = buf.get();
            this.countDistC = buf.get();
            this.countDistD = buf.get();
            this.avgTimeDistA = buf.getShort();
            this.avgTimeDistB = buf.getShort();
            this.avgTimeDistC = buf.getShort();
            this.avgTimeDistD = buf.getShort();
        }

        @Override
        public final ByteBuffer marshall(ByteBuffer buf) {
            buf.put(this.countTotal);
            buf.put(this.countDistA);
            buf.put(this.countDistB);
            buf.put(this.countDistC);
            buf.put(this.countDistD);
            buf.putShort(this.avgTimeDistA);
            buf.putShort(this.avgTimeDistB);
            buf.putShort(this.avgTimeDistC);
            buf.putShort(this.avgTimeDistD);
            return buf;
        }

        @Override
        public final int size() {
            // 5 count bytes + 4 shorts of 2 bytes each = 13.
            return 13;
        }

        @Override
        public final String toString() {
            // The bucket D time and the closing parenthesis are handed to
            // CrashReportCallbacks.appendAndJoin to finish the text.
            return CrashReportCallbacks.appendAndJoin(new StringBuilder("reqCnt:").append(this.countTotal).append(",resCntDist:(").append(this.countDistA).append("|").append(this.countDistB).append("|").append(this.countDistC).append("|").append(this.countDistD).append("),timeDist:(").append(this.avgTimeDistA).append("|").append(this.avgTimeDistB).append("|").append(this.avgTimeDistC).append("|"), this.avgTimeDistD, ")");
        }
    }

    /**
     * Entry of the first report list: a network-type byte and an int client address, then a map
     * from uri to ProtoStat. Its layout matches ProtoStatMap2 except for the map's value type.
     */
    public static class ProtoStatMap implements Marshallable {
        public byte netType;
        public int clientIp;
        public HashMap<Integer, ProtoStat> protoData = new HashMap();

        public ProtoStatMap() {
        }

        @Override
        public final void unmarshall(ByteBuffer buf) {
            this.netType = buf.get();
            this.clientIp = buf.getInt();
            ProtoCodec.readMap(buf, this.protoData, Integer.class, ProtoStat.class);
        }

        @Override
        public final ByteBuffer marshall(ByteBuffer buf) {
            buf.put(this.netType);
            buf.putInt(this.clientIp);
            ProtoCodec.writeMap(buf, this.protoData, ProtoStat.class);
            return buf;
        }

        @Override
        public final int size() {
            // 1 netType + 4 clientIp = 5, plus the encoded map.
            int currentSize = 5;
            currentSize += ProtoCodec.mapSize(this.protoData);
            return currentSize;
        }
    }

    /**
     * Same 5-byte header as ProtoStatMap, but each uri maps to a bucketed ProtoStat2 instead of a
     * ProtoStat.
     */
    public static class ProtoStatMap2 implements Marshallable {
        public byte netType;
        public int clientIp;
        public HashMap<Integer, ProtoStat2> protoData = new HashMap();

        public ProtoStatMap2() {
        }

        @Override
        public final void unmarshall(ByteBuffer buf) {
            this.netType = buf.get();
            this.clientIp = buf.getInt();
            ProtoCodec.readMap(buf, this.protoData, Integer.class, ProtoStat2.class);
        }

        @Override
        public final ByteBuffer marshall(ByteBuffer buf) {
            buf.put(this.netType);
            buf.putInt(this.clientIp);
            ProtoCodec.writeMap(buf, this.protoData, ProtoStat2.class);
            return buf;
        }

        @Override
        public final int size() {
            int currentSize = 5;
            currentSize += ProtoCodec.mapSize(this.protoData);
            return currentSize;
        }
    }

    /**
     * Send-only entry of a uri followed by a map from short result code to short count. unmarshall
     * throws UnsupportedOperationException, and rescodeCount has no default, so it must be
     * assigned before toString, which iterates it.
     */
    public static class ProtoStatRescode implements Marshallable {
        public int uri;
        public Map<Short, Short> rescodeCount;

        @Override
        public final void unmarshall(ByteBuffer buf) {
            throw new UnsupportedOperationException();
        }

        @Override
        public final ByteBuffer marshall(ByteBuffer buf) {
            buf.putInt(this.uri);
            ProtoCodec.writeMap(buf, this.rescodeCount, Short.class);
            return buf;
        }

        @Override
        public final int size() {
            // 4 bytes for uri, plus the encoded map.
            int currentSize = 4;
            currentSize += ProtoCodec.mapSize(this.rescodeCount);
            return currentSize;
        }

        @Override
        public final String toString() {
            // Output looks like "uri=5{ 0=3 2=1 }"; entries follow the map's own iteration order.
            StringBuilder builder = (new StringBuilder()).append("uri=").append(this.uri).append("{ ");

            for (Map.Entry<Short, Short> e : this.rescodeCount.entrySet()) {
                builder.append(e.getKey()).append("=").append(e.getValue()).append(" ");
            }

            return builder.append("}").toString();
        }
    }
}
