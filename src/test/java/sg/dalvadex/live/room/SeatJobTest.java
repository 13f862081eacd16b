package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static sg.dalvadex.live.room.VoiceRoomJobTest.idle;
import static sg.dalvadex.live.room.VoiceRoomJobTest.login;
import static sg.dalvadex.live.room.VoiceRoomJobTest.loginOther;
import static sg.dalvadex.live.room.VoiceRoomJobTest.tapRoom;
import static sg.dalvadex.live.room.VoiceRoomJobTest.waitFor;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.BanNickNameParam;
import sg.cymeza.voicechat.LiveEventBus;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.yymeet.proto.lbs.PCS_LoginLbsRes;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;
import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;

/**
 * Seats of a voice room as a user entering it (from the stand-in, as VoiceRoomJobTest sets it up)
 * sees them: seats taken before the entry show at once, from the join's answer, on the room screen
 * made after that answer came.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class SeatJobTest {
    private static final long PHONE = 6591238001L;
    private static final long PHONE_B = 6591238002L;
    private static final long PHONE_C = 6591238003L;
    private static final long ROOM = 7700451L;
    private static final int ROOM_FLAGS = PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE;

    /**
     * The owner B on seat 1 and C on seat 3 before A enters: both show on A's seat views on entry,
     * seat 2 empty. A nickname ban for B clears the name on B's seat only. B leaves seat 1 and it
     * empties; freeing the empty seat 2 changes nothing.
     */
    @Test
    public void seatsTakenBeforeEntryShowAndAFreedSeatEmpties() throws Exception {
        DevServer server = signIn();
        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port());
                DevServerSetup.Client c = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = loginOther(server, b, PHONE_B).uid;
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | ROOM_FLAGS, 5);
            takeSeat(b, 6, 1, MicUserStatus.ST_MIC_TALK, uidB);
            int uidC = loginOther(server, c, PHONE_C).uid;
            c.join(ROOM, ROOM_FLAGS, 5);
            takeSeat(c, 6, 3, MicUserStatus.ST_MIC_TALK, uidC);

            LiveVideoAudienceActivity audience = enterRoom(uidB);
            MicConnectController seats = RoomAccessor.getMicConnectController();
            waitFor(() -> seats.isUserOnMic(uidB) && seats.isUserOnMic(uidC));
            idle();
            VoiceMultiItemView seat1 = audience.findViewById(R.id.multi_1);
            VoiceMultiItemView seat2 = audience.findViewById(R.id.multi_2);
            VoiceMultiItemView seat3 = ((ViewGroup) audience.findViewById(R.id.live_multi_view)).findViewWithTag("3");
            assertEquals(uidB, seat1.getSeatCount());
            assertEquals(uidC, seat3.getSeatCount());
            assertEquals(0, seat2.getSeatCount());

            // B's nickname is banned (the room's ban event for B): B's seat shows no name, C's keeps its own.
            TextView name1 = seat1.findViewById(R.id.tvUserName);
            TextView name3 = seat3.findViewById(R.id.tvUserName);
            waitFor(() -> name1.getText().length() > 0 && name3.getText().length() > 0);
            LiveEventBus.get(BanNickNameParam.class, "event_order_ban_nick").post(new BanNickNameParam(uidB, null));
            idle();
            assertEquals("", name1.getText().toString());
            assertEquals(String.valueOf(PHONE_C), name3.getText().toString());

            // Freeing the empty seat 2 is answered and changes no seat.
            takeSeat(b, 7, 2, MicUserStatus.ST_MIC_IDLE, uidB);
            // B leaves seat 1: the push reaches A's seat controller and the seat-1 view empties.
            takeSeat(b, 8, 1, MicUserStatus.ST_MIC_IDLE, uidB);
            waitFor(() -> !seats.isUserOnMic(uidB));
            idle();
            assertEquals(0, seat1.getSeatCount());
            assertEquals(View.VISIBLE, seat1.findViewById(R.id.tvIndex).getVisibility());
            assertEquals(uidC, seat3.getSeatCount());
            assertFalse(seats.isUserOnMic(0));
        }
    }

    private static DevServer signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        login(DevServerSetup.server, PHONE);
        return DevServerSetup.server;
    }

    private static LiveVideoAudienceActivity enterRoom(int owner) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        idle();
        // The room screen is made only once the join's answer and the owner's seat have come.
        Intent next = tapRoom(main, ROOM, owner);
        waitFor(() -> RoomHelper.INSTANCE.getSessionState().roomState() == 4 && RoomAccessor.getMicConnectController().isUserOnMic(owner));
        LiveVideoAudienceActivity audience = Robolectric.buildActivity(LiveVideoAudienceActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return audience;
    }

    /** Sets seat seatNum to status for uid from the client's connection; the stand-in answers 0. */
    private static void takeSeat(DevServerSetup.Client client, int seq, int seatNum, byte status, int uid) throws Exception {
        PCS_MicStatusReq req = new PCS_MicStatusReq();
        req.seqId = seq;
        req.roomId = ROOM;
        req.seatNum = seatNum;
        req.status = status;
        req.uid = uid;
        client.send(PCS_MicStatusReq.URI, req);
        assertEquals(0, client.receive(PCS_MicStatusRes.URI, new PCS_MicStatusRes()).resCode);
    }
}
