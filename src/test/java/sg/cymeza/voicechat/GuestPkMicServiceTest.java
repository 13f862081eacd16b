package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.dalvadex.live.exports.pk.GuestPkMicSide;
import sg.dalvadex.live.pk.guest.base.GuestPkEditOption;

/** A guest PK's spectator seats with a user on them are published, the user offered the info option. */
@RunWith(RobolectricTestRunner.class)
public class GuestPkMicServiceTest {

    @Test
    public void aSpectatorOnASeatGetsTheInfoOption() throws Exception {
        GuestPkMicService service = new GuestPkMicService();
        List<GuestPkMicInfo> mics = Collections.singletonList(
                new GuestPkMicInfo.User(5, true, 1001, "a", "", 0, 0, false, GuestPkMicSide.VIEW));

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> service.updateViewMics(mics, true, cont));

        PkMicSlot.UserSlot seat = (PkMicSlot.UserSlot) service.getViewSideSource().getReplayCache().get(0).get(0);
        assertEquals(Collections.singletonList(GuestPkEditOption.INFO), seat.getOptions());
    }
}
