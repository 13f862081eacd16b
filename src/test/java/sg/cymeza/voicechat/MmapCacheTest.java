package sg.cymeza.voicechat;

import static org.junit.Assert.*;

import android.app.Application;
import java.io.File;
import java.io.RandomAccessFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sg.cymeza.voicechat.sdk.stat.info.mmapcache.MmapCacheMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MmapCacheTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static MmapCache openCache(File file, boolean isNew, MmapCacheMode mode) throws Exception {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        MmapCache cache = new MmapCache(64, file.getPath(), 1024);
        cache.setFile(raf);
        cache.setFileChannel(raf.getChannel());
        cache.setNewFile(isNew);
        assertTrue(cache.initVersion(raf.getChannel(), isNew));
        cache.open(mode, raf, raf.getChannel());
        return cache;
    }

    @Test
    public void writtenRecordsAndTheirCountSurviveAReopen() throws Exception {
        File file = new File(tmp.getRoot(), "stat_1.mmap");
        byte[] record = {9, 8, 7, 6, 5, 4, 3, 2, 1, 0};
        MmapCache writer = openCache(file, true, MmapCacheMode.WRITE_ONLY);
        assertEquals(1, writer.getVersion());
        assertEquals(0, writer.getDataCount());
        assertEquals(64, writer.getDataRemaining());
        writer.getDataMmapBuffer().put(record);
        writer.writeVersion(1);
        // 2500 bytes wanted with 1024-byte blocks: 2 + 2 blocks, mapped after the 5 + 10 bytes written
        writer.resize(2500);
        assertEquals(15L, writer.getWritePosInFile());
        assertEquals(4096, writer.getDataRemaining());
        assertEquals(15L + 4096, file.length());
        writer.close();
        assertFalse(writer.getOpened());
        writer.writeVersion(7); // closed: must not touch the stored count

        MmapCache reader = openCache(file, false, MmapCacheMode.READ_ONLY);
        assertEquals(1, reader.getVersion());
        assertEquals(1, reader.getDataCount());
        assertEquals(file.length() - 5, reader.getDataMmapBuffer().capacity());
        byte[] back = new byte[record.length];
        reader.getDataMmapBuffer().get(back);
        assertArrayEquals(record, back);
        reader.close();
    }
}
