package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import androidx.fragment.app.DialogFragment;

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
import sg.dalvadex.live.micconnect.dialog.MicIncomingDialog;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInvite;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteAck;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteConfirm;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusRes;

/**
 * The invited side of a seat invite: the app's user is a member of B's room
 * (SeatJobTest's path). B's invite to seat 1, which B holds, is refused by the server and shows
 * nothing; B's invite to seat 2 shows the invitation on the room screen: the user declines it, and B
 * learns of it. B's second invite to seat 2 shows again; its accept puts the user on seat 2 there,
 * and B learns of the accept. When B frees the seat, the link ends, and B's next invite shows again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class SeatInvitedJobTest {
    private static final long PHONE = 6591263001L;
    private static final long PHONE_B = 6591263002L;
    private static final long ROOM = 7700463L;
    private static final int ROOM_FLAGS = PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE;

    @Test
    public void anInvitedMemberAcceptsAndTakesTheSeat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);
        int uidA = server.uidOf(PHONE);
        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = loginOther(server, b, PHONE_B).uid;
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | ROOM_FLAGS, 5);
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
            Intent next = tapRoom(main, ROOM, uidB);
            waitFor(() -> RoomHelper.INSTANCE.getSessionState().roomState() == 4 && RoomAccessor.getMicConnectController().isUserOnMic(uidB));
            LiveVideoAudienceActivity audience = Robolectric.buildActivity(LiveVideoAudienceActivity.class, next).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            // Seat 1 is B's: the server refuses the invite and nothing shows.
            assertEquals(1, invite(b, uidB, uidA, 1, 7).resCode);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertNull(audience.getSupportFragmentManager().findFragmentByTag(MicIncomingDialog.TAG));

            // Seat 2: the invitation shows; the user declines it, and B gets the refusal.
            PCS_MicLinkInviteAck declined = invite(b, uidB, uidA, 2, 8);
            assertEquals(0, declined.resCode);
            tap(invitation(audience, R.id.btn_reject));
            PCS_MicLinkInviteConfirm refused = b.receive(PCS_MicLinkInviteConfirm.URI, new PCS_MicLinkInviteConfirm());
            assertEquals(declined.sessionId, refused.sessionId);
            assertEquals(6, refused.resCode);
            assertNull(audience.getSupportFragmentManager().findFragmentByTag(MicIncomingDialog.TAG));

            // B's next invite to seat 2 shows again; its accept seats the user, and B gets the accept.
            PCS_MicLinkInviteAck sent = invite(b, uidB, uidA, 2, 9);
            assertEquals(0, sent.resCode);
            tap(invitation(audience, R.id.btn_accept));
            PCS_MicLinkInviteConfirm accepted = b.receive(PCS_MicLinkInviteConfirm.URI, new PCS_MicLinkInviteConfirm());
            assertEquals(sent.sessionId, accepted.sessionId);
            assertEquals(0, accepted.resCode);
            waitFor(() -> RoomAccessor.getMicConnectController().isSelfOnMic());
            idle();
            VoiceMultiItemView seat2 = audience.findViewById(R.id.multi_2);
            assertTrue(seat2.isShown());
            assertEquals(uidA, seat2.getSeatCount());
            assertNull(audience.getSupportFragmentManager().findFragmentByTag(MicIncomingDialog.TAG));

            // B frees seat 2: the seat empties on the user's screen, and B's invite to seat 3 shows.
            PCS_MicStatusReq free = new PCS_MicStatusReq();
            free.seqId = 10;
            free.roomId = ROOM;
            free.seatNum = 2;
            free.status = MicUserStatus.ST_MIC_IDLE;
            b.send(PCS_MicStatusReq.URI, free);
            assertEquals(0, b.receive(PCS_MicStatusRes.URI, new PCS_MicStatusRes()).resCode);
            waitFor(() -> !RoomAccessor.getMicConnectController().isSelfOnMic());
            idle();
            assertEquals(0, seat2.getSeatCount());
            assertEquals(0, invite(b, uidB, uidA, 3, 11).resCode);
            assertTrue(invitation(audience, R.id.btn_accept).isShown());
        }
    }

    /** The shown invitation's button, once the invitation shows. */
    private static View invitation(LiveVideoAudienceActivity audience, int button) throws Exception {
        waitFor(() -> audience.getSupportFragmentManager().findFragmentByTag(MicIncomingDialog.TAG) != null);
        DialogFragment dialog = (DialogFragment) audience.getSupportFragmentManager().findFragmentByTag(MicIncomingDialog.TAG);
        return dialog.getDialog().getWindow().getDecorView().findViewById(button);
    }

    /** A user's tap: on a shown button of some size that holds the listener. */
    private static void tap(View button) throws Exception {
        assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0 && button.hasOnClickListeners());
        button.performClick();
        idle();
    }

    /** B's invite of uid to seat micNum, and the server's answer to it. */
    private static PCS_MicLinkInviteAck invite(DevServerSetup.Client b, int uidB, int uid, int micNum, int seq) throws Exception {
        PCS_MicLinkInvite invite = new PCS_MicLinkInvite();
        invite.seqId = seq;
        invite.roomId = ROOM;
        invite.fromUid = uidB;
        invite.targetUid = uid;
        invite.micNum = (short) micNum;
        invite.ts = System.currentTimeMillis();
        b.send(PCS_MicLinkInvite.URI, invite);
        PCS_MicLinkInviteAck ack = b.receive(PCS_MicLinkInviteAck.URI, new PCS_MicLinkInviteAck());
        assertEquals(seq, ack.seqId);
        return ack;
    }
}
