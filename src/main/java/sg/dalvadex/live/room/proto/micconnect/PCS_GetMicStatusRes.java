/*
 * Decodes a mic status reply from a ByteBuffer: a fixed header of sequence id, room id and uid,
 * then a map of mic entries, then up to four later sections (media source list, an update
 * timestamp, a short-to-int map and a map of seat data), each read only while bytes remain. size()
 * adds the fixed header and timestamp bytes to the sizes ProtoCodec reports for the collections. A
 * buffer that runs out partway through a read is reported as InvalidProtocolData.
 */
package sg.dalvadex.live.room.proto.micconnect;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class PCS_GetMicStatusRes implements IProtocol {
    public int seqId;
    public long roomId;
    public int uid;
    public HashMap<Short, MicUserStatus> micInfo = new HashMap<>();
    public ArrayList<Integer> mediaSrcList = new ArrayList<>();
    public long updateMediaSrcTs;
    /**
     * Declared as HashMap but built as a LinkedHashMap, so iterating it and printing it follow the
     * order entries were inserted in.
     */
    public HashMap<Short, Integer> other = new LinkedHashMap<>();
    public HashMap<Short, MicSeatData> micExtraInfo = new HashMap<>();

    @Override
    public final int seq() {
        return this.seqId;
    }

    @Override
    public final void setSeq(int seqId) {
        this.seqId = seqId;
    }

    @Override
    public final int size() {
        // 16 is 4 for seqId plus 8 for roomId plus 4 for uid; the separate 8 counts
        // updateMediaSrcTs, and the "+ 0" adds nothing.
        return 16 + (ProtoCodec.mapSize(this.micInfo) + 0 + ProtoCodec.listSize(this.mediaSrcList) + 8 + ProtoCodec.mapSize(this.other) + ProtoCodec.mapSize(this.micExtraInfo));
    }

    @Override // sg.cymeza.voicechat.svcapi.IProtocol
    public final ByteBuffer marshall(ByteBuffer buffer) {
        return null;
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            this.seqId = buffer.getInt();
            this.roomId = buffer.getLong();
            this.uid = buffer.getInt();
            ProtoCodec.readMap(buffer, this.micInfo, Short.class, MicUserStatus.class);
            // Each later section is guarded by hasRemaining, so a reply that ends right after
            // micInfo still decodes, leaving mediaSrcList empty, updateMediaSrcTs at 0 and the
            // later maps as they were. The check only proves one byte is left, so a section cut
            // off partway still underflows and goes to the catch below.
            if (buffer.hasRemaining()) {
                ProtoCodec.readList(buffer, this.mediaSrcList, Integer.class);
            }
            if (buffer.hasRemaining()) {
                this.updateMediaSrcTs = buffer.getLong();
            }
            if (buffer.hasRemaining()) {
                ProtoCodec.readMap(buffer, this.other, Short.class, Integer.class);
            }
            if (buffer.hasRemaining()) {
                ProtoCodec.readMap(buffer, this.micExtraInfo, Short.class, MicSeatData.class);
            }
        } catch (BufferUnderflowException e) {
            // Fields read before the underflow keep their new values; the checked
            // InvalidProtocolData leaves without a throws clause.
            throw sneakyThrow(new InvalidProtocolData(e));
        }
    }

    @Override
    public final int uri() {
        return 4236;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[PCS_GetMicStatusRes] seqId:");
        sb.append(this.seqId);
        sb.append(" roomId:");
        sb.append(this.roomId);
        sb.append(" uid:");
        sb.append(this.uid);
        sb.append(" micInfo:");
        sb.append(this.micInfo);
        sb.append(" mediaSrcList:");
        ArrayList<Integer> arrayList = this.mediaSrcList;
        // mediaSrcList is public and may be set to null from outside, so the null case is printed
        // as text rather than dereferenced.
        sb.append(arrayList == null ? "null" : Arrays.toString(arrayList.toArray()));
        sb.append(" updateMediaSrcTs:");
        sb.append(this.updateMediaSrcTs);
        sb.append(" other:");
        sb.append(this.other);
        return sb.toString();
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the given exception is thrown unchanged; the
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
}
