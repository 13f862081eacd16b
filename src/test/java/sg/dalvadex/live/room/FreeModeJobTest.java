package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.dalvadex.live.room.VoiceRoomJobTest.enter;
import static sg.dalvadex.live.room.VoiceRoomJobTest.idle;
import static sg.dalvadex.live.room.VoiceRoomJobTest.login;
import static sg.dalvadex.live.room.VoiceRoomJobTest.loginOther;
import static sg.dalvadex.live.room.VoiceRoomJobTest.waitFor;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.micconnect.multi.view.MultiFrameLayout;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;
import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicLinkWaitListPush;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_SetMicDataReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_SetMicDataRes;

/**
 * A member (A) enters a voice room whose owner (B) turned free mode on: A's seats show open, and
 * A's tap on an open seat takes it. B turns free mode off: A's empty seats show as normal seats
 * again, no longer open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class FreeModeJobTest {
    private static final long PHONE = 6591247001L;
    private static final long ROOM = 7700571L;
    private static final int FLAGS = PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE;

    @Test
    public void aMemberTakesAnOpenSeatOnlyInFreeMode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);
        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = loginOther(server, b, 6591247002L).uid;
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | FLAGS, 5);
            PCS_MicStatusReq sit = new PCS_MicStatusReq();
            sit.seqId = 6;
            sit.roomId = ROOM;
            sit.seatNum = 1;
            sit.status = MicUserStatus.ST_MIC_TALK;
            sit.uid = uidB;
            b.send(PCS_MicStatusReq.URI, sit);
            assertEquals(0, b.receive(PCS_MicStatusRes.URI, new PCS_MicStatusRes()).resCode);

            // B turns free mode on: the stand-in takes it and tells the room.
            setFreeMode(b, 1, 7);

            // A enters: the room's empty seats show open.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            idle();
            LiveVideoAudienceActivity audience = enter(main, ROOM, uidB);
            MicConnectController seats = RoomAccessor.getMicConnectController();
            waitFor(() -> seats.isUserOnMic(uidB));
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            idle();
            VoiceMultiItemView seat2 = audience.findViewById(R.id.multi_2);
            VoiceMultiItemView seat3 = audience.findViewById(MultiFrameLayout.getSeatViewId(3));
            assertTrue(seat2.isShown() && seat2.getWidth() > 0 && seat3.isShown() && seat3.getWidth() > 0);
            waitFor(() -> seat2.currentStateOrIcon().isMicActive() && seat3.currentStateOrIcon().isMicActive());

            // A taps the open seat 2: A takes it itself and shows on it.
            int uidA = server.uidOf(PHONE);
            seat2.performClick();
            waitFor(() -> seats.isUserOnMic(uidA));
            idle();
            assertEquals(uidA, seat2.getSeatCount());

            // B turns free mode off: A's empty seat 3 no longer shows open (the normal seat again), A stays on seat 2.
            setFreeMode(b, 0, 8);
            waitFor(() -> seats.freeMode == 0);
            idle();
            waitFor(() -> !seat3.currentStateOrIcon().isMicActive() && seat3.currentStateOrIcon().isInviteEnabled());
            assertEquals(0, seat3.getSeatCount());
            assertEquals(uidA, seat2.getSeatCount());
        }
    }

    /** The owner sets the room's attributes (65164): the stand-in answers and tells the room (58508). */
    private static void setFreeMode(DevServerSetup.Client owner, int on, int seq) throws Exception {
        PCS_SetMicDataReq req = new PCS_SetMicDataReq();
        req.seqId = seq;
        req.gid = ROOM;
        req.data.put(PCS_SetMicDataReq.MIC_ROOM_ATTR_KEY, on);
        owner.send(PCS_SetMicDataReq.URI, req);
        PCS_SetMicDataRes res = owner.receive(PCS_SetMicDataRes.URI, new PCS_SetMicDataRes());
        assertEquals(seq, res.seqId);
        assertEquals(0, res.resCode);
        assertEquals(on, owner.receive(PCS_MicLinkWaitListPush.URI, new PCS_MicLinkWaitListPush()).micRoomAttr);
    }
}
