package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import androidx.fragment.app.Fragment;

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
import sg.dalvadex.live.component.usercard.model.UserCardStruct;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;
import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;

/**
 * Taps on the seats of a voice room that a second user (B, the owner) opened: a taken seat opens
 * its user's card; an empty seat asks for the seat, and A shows on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class SeatTapJobTest {
    private static final long PHONE = 6591239001L;
    private static final long ROOM = 7700561L;
    private static final int FLAGS = PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE;

    @Test
    public void aTakenSeatOpensItsCardAndAnEmptySeatIsAskedFor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);
        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = loginOther(server, b, 6591239002L).uid;
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | FLAGS, 5);
            PCS_MicStatusReq sit = new PCS_MicStatusReq();
            sit.seqId = 6;
            sit.roomId = ROOM;
            sit.seatNum = 1;
            sit.status = MicUserStatus.ST_MIC_TALK;
            sit.uid = uidB;
            b.send(PCS_MicStatusReq.URI, sit);
            assertEquals(0, b.receive(PCS_MicStatusRes.URI, new PCS_MicStatusRes()).resCode);

            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
            idle();
            LiveVideoAudienceActivity audience = enter(main, ROOM, uidB);
            MicConnectController seats = RoomAccessor.getMicConnectController();
            waitFor(() -> seats.isUserOnMic(uidB));
            // A stays a few seconds: the room's lazy parts load and the seat grid is laid out.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            idle();
            VoiceMultiItemView seat1 = audience.findViewById(R.id.multi_1);
            VoiceMultiItemView seat2 = audience.findViewById(R.id.multi_2);
            assertTrue(seat1.isShown() && seat1.getWidth() > 0 && seat2.isShown() && seat2.getWidth() > 0);

            // B's seat: the tap opens B's user card and asks for no seat (A stays off the mics).
            seat1.performClick();
            idle();
            assertFalse(seats.isUserOnMic(server.uidOf(PHONE)));
            Fragment card = audience.getSupportFragmentManager().findFragmentByTag("user_card_dialog_tag");
            assertNotNull(card);
            UserCardStruct shown = card.getArguments().getParcelable("argument_card_data");
            assertEquals(uidB, shown.getUid());

            // The empty seat 2: the tap asks the stand-in for it (60812), and A shows on it.
            seat2.performClick();
            waitFor(() -> seats.isUserOnMic(server.uidOf(PHONE)));
            idle();
            assertEquals(server.uidOf(PHONE), seat2.getSeatCount());
            assertEquals(uidB, seat1.getSeatCount());
        }
    }
}
