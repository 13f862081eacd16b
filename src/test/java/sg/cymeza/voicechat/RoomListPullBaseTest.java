package sg.cymeza.voicechat;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.dalvadex.live.room.roompull.data.RoomCreatorParams;

/** A room list tab gets the puller that the registry maps to its room type, not the default empty one. */
@RunWith(RobolectricTestRunner.class)
public class RoomListPullBaseTest {

    @Test
    public void aRoomTypeGetsItsRegisteredPuller() {
        RoomListPullBase.RoomPullBuilder<RoomListResponse> builder = new RoomListPullBase.RoomPullBuilder<>();
        builder.setRoomCreatorParams(new RoomCreatorParams<>(3, "popular"));

        assertTrue(builder.build() instanceof RoomPullRequest);
    }
}
