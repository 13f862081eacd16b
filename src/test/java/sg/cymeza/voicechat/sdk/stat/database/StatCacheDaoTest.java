package sg.cymeza.voicechat.sdk.stat.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class StatCacheDaoTest {
    private static StatCacheDao record(String key, int priority, long createTime) {
        StatCacheDao dao = new StatCacheDao();
        dao.setKey(key);
        dao.setPriority(priority);
        dao.setCreateTime(createTime);
        return dao;
    }

    @Test
    public void sendOrderPutsHigherPriorityFirstThenOlderRecords() {
        // all created long before the class loaded, as records left from an earlier run
        List<StatCacheDao> cached = new ArrayList<>(Arrays.asList(
                record("a", 1, 100), record("b", 5, 300), record("c", 5, 200), record("d", 1, 50)));
        Collections.sort(cached);

        StringBuilder order = new StringBuilder();
        for (StatCacheDao dao : cached) {
            order.append(dao.getKey());
        }
        assertEquals("cbda", order.toString());
    }

    @Test
    public void aRecordIsIdentifiedByKeyAndCreateTimeOnly() {
        StatCacheDao stored = record("evt", 1, 100);
        StatCacheDao reread = record("evt", 9, 100);
        reread.setValue(new byte[] {1});

        assertEquals(stored, reread);
        assertEquals(stored.hashCode(), reread.hashCode());
        assertEquals(0, stored.compareTo(record("evt", 1, 100)));
        assertNotEquals(stored, record("evt", 1, 101));
    }

    @Test
    public void aRecordCreatedAfterLoadGoesBeforeAnOlderOneWhateverTheInputOrder() {
        StatCacheDao oldHigh = record("oldHigh", 5, 100);
        StatCacheDao newLow = record("newLow", 1, System.currentTimeMillis() + 60_000);
        List<StatCacheDao> one = new ArrayList<>(Arrays.asList(oldHigh, newLow));
        List<StatCacheDao> other = new ArrayList<>(Arrays.asList(newLow, oldHigh));
        Collections.sort(one);
        Collections.sort(other);

        assertEquals(Arrays.asList(newLow, oldHigh), one);
        assertEquals(one, other);
    }
}
