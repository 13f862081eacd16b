/*
 * Carries a list of traffic records and encodes it as a single ProtoCodec list. Each TrafficRecord
 * holds ts, duration, a network byte, two flags and four int counters. The outer size, marshall
 * and unmarshall just delegate to that list. Each record uses a fixed 27-byte layout that is
 * written and read in the same order, and truncated input becomes InvalidProtocolData.
 */
package sg.cymeza.voicechat.sdk.network.stat;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

import lombok.SneakyThrows;
import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class TrafficStat implements Marshallable{
    private static String TAG = "TrafficStat";
    /**
     * A LinkedList, so appends are cheap; marshall writes the elements in list order.
     */
    public List<TrafficRecord> trafficRecords = new LinkedList<TrafficStat.TrafficRecord>();

    @Override
    public final int size() {
        return ProtoCodec.sizeOfList(this.trafficRecords);
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buf) {
        ProtoCodec.writeList(buf, this.trafficRecords, TrafficRecord.class);

        return buf;
    }

    // InvalidProtocolData leaves this method undeclared
    @SneakyThrows
    @Override
    public final void unmarshall(ByteBuffer buf) {
        try {
            // Reads into the existing list object; a short buffer ends in InvalidProtocolData.
            ProtoCodec.readList(buf, this.trafficRecords, TrafficRecord.class);

        }
        catch(BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TrafficStat{");
        sb.append("trafficRecords=");
        return CrashReportCallbacks.appendAndClose(sb, this.trafficRecords, "}");
    }

    public static final int URI = 270593;

    public static class TrafficRecord implements Marshallable{
        /**
         * If nobody assigns ts or duration, -1 is what gets written for them.
         */
        public int ts = -1;
        public int duration = -1;

        public byte net;
        public boolean fg;
        public boolean inRoom;

        public int rx;
        public int tx;
        public int pkgRx;
        public int pkgTx;

        @Override
        public final int size() {
            // 27 bytes: ts, duration, rx, tx, pkgRx and pkgTx at 4 each make 24, plus one byte
            // each for net, fg and inRoom.
            return 4+4+1+1+1+4+4+4+4;
        }

        @Override
        public final ByteBuffer marshall(ByteBuffer buf) {
            buf.putInt(this.ts);
            buf.putInt(this.duration);

            buf.put(this.net);
            // Each boolean goes out as a single byte, 1 for true and 0 for false.
            buf.put(fg ? (byte)1 : 0);
            buf.put(inRoom ? (byte)1 : 0);

            buf.putInt(this.rx);
            buf.putInt(this.tx);

            buf.putInt(this.pkgRx);
            buf.putInt(this.pkgTx);

            return buf;
        }

        // InvalidProtocolData leaves this method undeclared
        @SneakyThrows
        @Override
        public final void unmarshall(ByteBuffer buf) {
            try {
                this.ts = buf.getInt();
                this.duration = buf.getInt();

                this.net = buf.get();
                // Any non-zero byte reads back as true, so a 2 from the wire still gives fg=true;
                // only 0 means false.
                this.fg = buf.get()!=0;
                this.inRoom = buf.get()!=0;

                this.rx = buf.getInt();
                this.tx = buf.getInt();

                this.pkgRx = buf.getInt();
                this.pkgTx = buf.getInt();
            }
            catch(BufferUnderflowException e) {
                throw new InvalidProtocolData(e);
            }

        }
        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("TrafficRecord{");
            sb.append("ts=");
            sb.append(this.ts);

            sb.append(",duration=");
            sb.append(this.duration);

            sb.append(",net=");
            sb.append(this.net);
            sb.append(",fg=");
            sb.append(this.fg);
            sb.append(",inRoom=");
            sb.append(this.inRoom);

            sb.append(",rx=");
            sb.append(this.rx);
            sb.append(",tx=");
            sb.append(this.tx);

            sb.append(",pkgRx=");
            sb.append(this.pkgRx);
            sb.append(",pkgTx=");
            
            return CrashReportCallbacks.appendAndClose(sb, this.pkgTx, "}");
        }
    }
}
