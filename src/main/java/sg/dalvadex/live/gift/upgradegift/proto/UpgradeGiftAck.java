/*
 * Message holding an upgrade gift's state: gift id, current level, level count, validity, a list
 * of per-level effect entries and a string map. marshall writes the four ints, then the list and
 * the map, through ProtoCodec. unmarshall reads them back in the same positional order, so
 * marshall, unmarshall and size must change together.
 */
package sg.dalvadex.live.gift.upgradegift.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class UpgradeGiftAck implements Marshallable {
    public int giftId;
    public int curLevel;
    public int curLevelCount;
    public int validTimeS;
    public ArrayList<UpgradeGiftSpecialEffects> specialEffects;
    public Map<String, String> others;
    public static int URI;

    public UpgradeGiftAck() {
        this.specialEffects = new ArrayList<>();
        this.others = new HashMap<>();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(giftId);
        buffer.putInt(curLevel);
        buffer.putInt(curLevelCount);
        buffer.putInt(validTimeS);
        ProtoCodec.writeList(buffer, specialEffects, UpgradeGiftSpecialEffects.class);
        ProtoCodec.writeMap(buffer, others, String.class);
        return buffer;
    }

    @Override
    public final int size() {
        // 16 counts the four int fields at 4 bytes each; the list and the map add whatever
        // ProtoCodec measures for them.
        return 16 + ProtoCodec.listSize(specialEffects) + ProtoCodec.mapSize(others);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("UpgradeGiftAck{giftId=");
        stringBuilder.append(giftId);
        stringBuilder.append(", curLevel=");
        stringBuilder.append(curLevel);
        stringBuilder.append(", curLevelCount=");
        stringBuilder.append(curLevelCount);
        stringBuilder.append(", validTimeS=");
        stringBuilder.append(validTimeS);
        stringBuilder.append(", specialEffects=");
        stringBuilder.append(specialEffects);
        stringBuilder.append(", others=");

        return StringBuilderHelper2.buildString(stringBuilder, others, '}');
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            giftId = buffer.getInt();
            curLevel = buffer.getInt();
            curLevelCount = buffer.getInt();
            validTimeS = buffer.getInt();
            // Each element is decoded as an UpgradeGiftSpecialEffects, which reads three ints
            // followed by its own map.
            ProtoCodec.readList(buffer, specialEffects, UpgradeGiftSpecialEffects.class);
            ProtoCodec.readMap(buffer, others, String.class, String.class);

        } catch (BufferUnderflowException e) {
            // A short buffer surfaces as InvalidProtocolData; fields read before the underflow
            // keep their new values.
            throw sneakyThrow(new InvalidProtocolData(e));

        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and T is inferred at the call site, so the checked exception
        // leaves as is without a throws clause. The RuntimeException return type only lets callers
        // write throw.
        throw (T) thrown;
    }

}
