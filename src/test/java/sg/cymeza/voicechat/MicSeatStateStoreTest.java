package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MicSeatStateStoreTest {
    @Before
    public void giveTheLoggerItsContext() {
        // as MyApplication does before anything logs
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    private static HashMap<Short, MicUserStatus> push(int seat, int uid, int status) {
        MicUserStatus s = new MicUserStatus();
        s.uid = uid;
        s.status = (byte) status;
        HashMap<Short, MicUserStatus> map = new HashMap<>();
        map.put((short) seat, s);
        return map;
    }

    @Test
    public void aRepeatedPushOfAnOccupiedSeatIsNoChange() {
        MicSeatStateStore store = new MicSeatStateStore();
        assertEquals(1, store.updateMicStatus(push(2, 5001, 1)).size());
        assertEquals(5001, store.seats[2].uid);
        assertTrue(store.updateMicStatus(push(2, 5001, 1)).isEmpty());
        // another user on the same seat is a change again
        assertEquals(7002, store.updateMicStatus(push(2, 7002, 1)).get((short) 2).uid);
    }
}
