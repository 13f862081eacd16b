package sg.ixvalin.sdk.message.datatype;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Two SimpleMessages read from the same message row are equal, so a hash set keeps one of them.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleMessageTest {

    @Test
    public void theSameRowReadTwiceCountsOnceInASet() {
        ContentValues row = new ContentValues();
        row.put("_id", 42L);
        row.put("chat_id", 7L);
        row.put("status", (byte) 3);
        Set<SimpleMessage> messages = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            SimpleMessage message = new SimpleMessage();
            message.copyFrom(row);
            messages.add(message);
        }
        assertEquals(1, messages.size());
    }
}
