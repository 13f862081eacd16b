package sg.cymeza.voicechat.sdk.stat.info.mmapcache;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import org.junit.Test;

public class MmapCacheNodeTest {
    private static final int PREFIX = 7;

    /** A mapped region holding PREFIX bytes of an earlier node, then one marshalled node. */
    private static ByteBuffer regionWithNode(byte[] data, long crc) {
        MmapCacheNode node = new MmapCacheNode();
        node.setId("ev-1");
        MmapCacheNode.Companion.setData(node, data);
        MmapCacheNode.Companion.setCrc(node, crc);
        ByteBuffer region = ByteBuffer.allocate(PREFIX + node.size()).order(ByteOrder.LITTLE_ENDIAN);
        node.marshall((ByteBuffer) region.position(PREFIX));
        return region;
    }

    private static MmapCacheNode readNode(ByteBuffer region) {
        MmapCacheNode node = new MmapCacheNode();
        node.unmarshall(((ByteBuffer) region.duplicate().position(PREFIX)).slice().order(ByteOrder.LITTLE_ENDIAN));
        return node;
    }

    private static long crcOf(byte[] data) {
        CRC32 crc = new CRC32(); crc.update(data); return crc.getValue();
    }

    @Test
    public void readsBackTheEventAndChecksItsCrc() {
        byte[] data = "event-bytes".getBytes(StandardCharsets.UTF_8);
        MmapCacheNode good = readNode(regionWithNode(data, crcOf(data)));
        assertEquals("ev-1", good.getId());
        assertArrayEquals(data, good.getData());
        assertTrue(good.isCrcValid());
        assertFalse(good.isProcessSuccess());
        assertFalse(readNode(regionWithNode(data, crcOf(data) + 1)).isCrcValid());
    }

    @Test
    public void successMarkIsWrittenIntoTheMappedFileOnlyOnceTheOffsetIsKnown() {
        byte[] data = {1, 2, 3};
        ByteBuffer region = regionWithNode(data, crcOf(data));
        MmapCacheNode node = readNode(region);
        node.setMmap(region);
        node.markProcessSuccess();
        assertTrue(node.isProcessSuccess());
        assertFalse("no base offset yet: the file is left alone", readNode(region).isProcessSuccess());
        node.setBaseOffsetInMmap(PREFIX);
        node.markProcessSuccess();
        assertTrue(readNode(region).isProcessSuccess());
        assertTrue(readNode(region).isCrcValid());
    }
}
