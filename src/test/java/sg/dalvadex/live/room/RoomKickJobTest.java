package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.dalvadex.live.room.RoomManagerJobTest.click;
import static sg.dalvadex.live.room.RoomManagerJobTest.dialogView;
import static sg.dalvadex.live.room.RoomManagerJobTest.flags;
import static sg.dalvadex.live.room.RoomManagerJobTest.options;
import static sg.dalvadex.live.room.RoomManagerJobTest.ownRoom;
import static sg.dalvadex.live.room.RoomManagerJobTest.seated;
import static sg.dalvadex.live.room.VoiceRoomJobTest.idle;
import static sg.dalvadex.live.room.VoiceRoomJobTest.login;
import static sg.dalvadex.live.room.VoiceRoomJobTest.loginOther;
import static sg.dalvadex.live.room.VoiceRoomJobTest.waitFor;

import android.app.Application;
import android.content.pm.Signature;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.LiveVideoOwnerActivity;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;
import sg.dalvadex.live.protocol.live.PCS_RoomManageNotify;

/**
 * In one's own room (from the live icon), the owner manages a member on seat 2 from the member's card
 * (a tap on its seat, then the card's manage entry): "mute" (yh), confirmed, mutes the member at the
 * stand-in (735619, op 1) and its seat shows muted; "unmute" (yl) undoes it at once. "Kick out" (yd)
 * asks first: a cancelled confirm keeps the member; a confirmed one puts it out (op 0): the member
 * is told (736131, op 0), its seat empties and the owner is told it is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class RoomKickJobTest {
    private static final long PHONE = 6591246301L;
    private static final long PHONE_B = 6591246302L;

    @Test
    public void theOwnerMutesAndKicksOutAMemberFromItsCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);
        LiveVideoOwnerActivity owner = ownRoom();
        long roomId = RoomHelper.INSTANCE.getSessionState().roomId();
        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = loginOther(server, b, PHONE_B).uid;
            VoiceMultiItemView seat = seated(owner, b, roomId, uidB);
            View mic = seat.findViewById(R.id.multi_mic_image);
            assertTrue(mic.getVisibility() != View.VISIBLE);

            // Mute, confirmed: the member's seat shows muted.
            click(options(owner, seat), "yh");
            click(dialogView(owner, "UserCardManage"), "qb");
            waitFor(() -> RoomAccessor.getMicConnectController().getMicconnectInfoByUid(uidB).isMuted);
            waitFor(() -> mic.getVisibility() == View.VISIBLE);
            assertEquals(2, flags(b, roomId, uidB));
            // Unmute, at once.
            click(options(owner, seat), "yl");
            waitFor(() -> mic.getVisibility() != View.VISIBLE);
            assertEquals(0, flags(b, roomId, uidB));

            // Kick out: a cancelled confirm keeps the member on its seat.
            click(options(owner, seat), "yd");
            click(dialogView(owner, "UserCardKickOut"), "cr");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            idle();
            assertEquals(uidB, seat.getSeatCount());
            // The confirmed one puts the member out.
            click(options(owner, seat), "yd");
            click(dialogView(owner, "UserCardKickOut"), "qb");
            PCS_RoomManageNotify kicked = b.receive(PCS_RoomManageNotify.URI, new PCS_RoomManageNotify());
            assertEquals(0, kicked.op);
            assertEquals(uidB, kicked.kickUid);
            waitFor(() -> "room_kick_success".equals(ShadowToast.getTextOfLatestToast()));
            waitFor(() -> seat.getSeatCount() == 0);
        }
    }
}
