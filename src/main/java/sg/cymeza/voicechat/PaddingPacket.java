package sg.cymeza.voicechat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Random;

import sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;

/**
 * Pads a packet with the overwall proto-padding config: the packet is followed by one padding
 * packet (a fake uri from the config, header res 200, a random number of zero bytes between the
 * config's minimum and maximum length), so both stay self-contained packets in one buffer.
 */
public final class PaddingPacket {
    private static final Random random = new Random();

    private PaddingPacket() {
    }

    /** Returns the packet unchanged when the config gives no fake uri or no usable length. */
    public static ByteBuffer padPacket(int uri, ByteBuffer packet) {
        IProtoPaddingConfig config = OverwallConfigManager.instance()
                .getProtoPaddingConfig(AppConfig2.getInstance().platformId, -1);
        if (config == null) {
            return packet;
        }
        ArrayList<String> fakeUris = config.getPaddingFakeUris();
        int minLen = config.getMinLen();
        int maxLen = config.getMaxLen();
        if (fakeUris == null || fakeUris.isEmpty() || maxLen <= 0 || minLen > maxLen) {
            return packet;
        }
        int fakeUri;
        try {
            fakeUri = Integer.parseInt(fakeUris.get(random.nextInt(fakeUris.size())));
        } catch (NumberFormatException e) {
            YYLog.warn("PaddingPacket", "bad padding uri for " + uri);
            return packet;
        }
        int padLen = Math.max(minLen, 0) + random.nextInt(maxLen - Math.max(minLen, 0) + 1);
        int total = 10 + padLen;
        ByteBuffer padded = ByteBuffer.allocate(packet.limit() + total);
        padded.order(ByteOrder.LITTLE_ENDIAN);
        padded.put(packet.duplicate());
        padded.putInt(total);
        padded.putInt(fakeUri);
        padded.putShort((short) 200);
        padded.put(new byte[padLen]);
        ((Buffer) padded).flip();
        return padded;
    }
}
