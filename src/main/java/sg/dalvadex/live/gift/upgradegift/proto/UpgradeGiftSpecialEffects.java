/*
 * Message for one level entry of an upgrade gift: level, count, an upgrade flag stored as an int,
 * and a string map. Encoding and decoding are positional and mirror each other, with the ints
 * first and then the map.
 */
package sg.dalvadex.live.gift.upgradegift.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.Marshallable;
import sg.cymeza.voicechat.ProtoCodec;
import sg.cymeza.voicechat.StringBuilderHelper2;
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;

public class UpgradeGiftSpecialEffects implements Marshallable {
    public int level;
    public int count;
    public int isUpgrade;
    public Map<String, String> others;
    public static int URI;

    public UpgradeGiftSpecialEffects() {
        this.others = new HashMap<>();
    }

    @Override
    public final ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(level);
        buffer.putInt(count);
        buffer.putInt(isUpgrade);
        ProtoCodec.writeMap(buffer, others, String.class);
        return buffer;
    }

    @Override
    public final int size() {
        // 12 counts the three int fields at 4 bytes each, plus the map size that ProtoCodec
        // measures.
        return 12 + ProtoCodec.mapSize(others);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("UpgradeGiftSpecialEffects{level=");
        stringBuilder.append(level);
        stringBuilder.append(", count=");
        stringBuilder.append(count);
        stringBuilder.append(", isUpgrade=");
        stringBuilder.append(isUpgrade);
        stringBuilder.append(", others=");

        return StringBuilderHelper2.buildString(stringBuilder, others, '}');
    }

    @Override
    public final void unmarshall(ByteBuffer buffer) {
        try {
            level = buffer.getInt();
            count = buffer.getInt();
            // isUpgrade is read as a full int, not a byte, so the layout keeps 4 bytes for it.
            isUpgrade = buffer.getInt();
            ProtoCodec.readMap(buffer, others, String.class, String.class);

        } catch (BufferUnderflowException e) {
            // Underflow becomes InvalidProtocolData; ints read before it keep their new values.
            throw sneakyThrow(new InvalidProtocolData(e));

        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Rethrows the argument unchanged; the unchecked cast lets a checked exception escape
        // undeclared.
        throw (T) thrown;
    }

}
