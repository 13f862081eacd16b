package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;
import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicStatusChgPush;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;

/**
 * An audience member (A) takes a seat in a voice room that B owns, by tapping an empty seat: the
 * request (60812) reaches the stand-in, A shows on the seat in A's grid and in the seat push that
 * the owner's client gets. A seat that C took just before A's tap (A's grid not updated yet) is
 * refused (the app's seat controller logs the stand-in's answer), and A keeps the seat A holds.
 * A's tap on the empty seat 4 then moves A there: seat 2 is empty on A's grid, and the owner's push
 * fills seat 4 and frees seat 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class SeatTakeJobTest {
    private static final long PHONE = 6591240001L;
    private static final long ROOM = 7700671L;
    private static final int FLAGS = PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE;

    @Test
    public void anAudienceMemberTakesAnEmptySeatButNotATakenOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);
        int uidA = server.uidOf(PHONE);
        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port());
                DevServerSetup.Client c = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = loginOther(server, b, 6591240002L).uid;
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | FLAGS, 5);
            assertEquals(0, sit(b, 1, uidB));
            int uidC = loginOther(server, c, 6591240003L).uid;
            c.join(ROOM, FLAGS, 5);

            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            idle();
            LiveVideoAudienceActivity audience = enter(main, ROOM, uidB);
            MicConnectController seats = RoomAccessor.getMicConnectController();
            waitFor(() -> seats.isUserOnMic(uidB));
            // A stays a few seconds: the room's lazy parts load and the seat grid is laid out.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            idle();
            ViewGroup grid = audience.findViewById(R.id.live_multi_view);
            VoiceMultiItemView seat2 = grid.findViewWithTag("2");
            VoiceMultiItemView seat3 = grid.findViewWithTag("3");

            // A taps the empty seat 2: A shows on it, and the owner's client gets A on seat 2.
            seat2.performClick();
            waitFor(() -> seats.isUserOnMic(uidA));
            idle();
            assertEquals(uidA, seat2.getSeatCount());
            PCS_MicStatusChgPush push;
            do {
                push = b.receive(new PCS_MicStatusChgPush().uri(), new PCS_MicStatusChgPush());
            } while (!push.change.containsKey((short) 2));
            assertEquals(uidA, push.change.get((short) 2).uid);

            // C takes seat 3 just before A's tap, while A's grid still shows it empty: refused.
            assertEquals(0, sit(c, 3, uidC));
            assertEquals(0, seat3.getSeatCount());
            seat3.performClick();
            waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("changeMicSeatState micNum:3 status:1 res:2")));
            waitFor(() -> seats.isUserOnMic(uidC));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            idle();
            assertEquals(uidC, seat3.getSeatCount());
            assertEquals(uidA, seat2.getSeatCount());
            assertEquals(uidA, seats.getSeatInfo(2).uid);
            assertFalse(seats.getSeatInfo(3).uid == uidA);

            // A taps the empty seat 4 while on seat 2: A moves, on A's grid and in the owner's push.
            VoiceMultiItemView seat4 = grid.findViewWithTag("4");
            seat4.performClick();
            waitFor(() -> seats.getSeatInfo(4).uid == uidA && seats.getSeatInfo(2).uid == 0);
            idle();
            assertEquals(uidA, seat4.getSeatCount());
            assertEquals(0, seat2.getSeatCount());
            assertEquals(uidC, seat3.getSeatCount());
            do {
                push = b.receive(new PCS_MicStatusChgPush().uri(), new PCS_MicStatusChgPush());
            } while (!push.change.containsKey((short) 4));
            assertEquals(uidA, push.change.get((short) 4).uid);
            assertTrue(push.change.containsKey((short) 2));
            assertEquals(0, push.change.get((short) 2).uid);
        }
    }

    /** Seat seatNum taken (talking) for uid from the client's connection; the stand-in's answer. */
    private static int sit(DevServerSetup.Client client, int seatNum, int uid) throws Exception {
        PCS_MicStatusReq req = new PCS_MicStatusReq();
        req.seqId = 6 + seatNum;
        req.roomId = ROOM;
        req.seatNum = seatNum;
        req.status = MicUserStatus.ST_MIC_TALK;
        req.uid = uid;
        client.send(PCS_MicStatusReq.URI, req);
        return client.receive(PCS_MicStatusRes.URI, new PCS_MicStatusRes()).resCode;
    }
}
