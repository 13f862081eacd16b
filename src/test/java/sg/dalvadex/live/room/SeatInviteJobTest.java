package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import sg.dalvadex.live.LiveVideoOwnerActivity;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.component.memberpanel.dialog.MultiAudienceAndFanRankDialog;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInvite;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteConfirm;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteConfirmAck;

/**
 * The owner invites a member to a seat. In one's own room (OwnRoomJobTest's path)
 * with member B in it, the member panel's row of B offers the invite button; its tap sends the invite
 * for the first free seat (1), which the stand-in hands to B. B first declines (seat 1 stays empty on
 * the owner's screen); invited again from the panel opened anew, B accepts and the owner's seat 1
 * shows B.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class SeatInviteJobTest {
    private static final long PHONE = 6591262001L;
    private static final long PHONE_B = 6591262002L;

    @Test
    public void theOwnerInvitesAMemberToASeat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        VoiceRoomJobTest.login(server, PHONE);
        MainActivity main = OwnRoomJobTest.start();
        LiveVideoOwnerActivity first = ownerScreen(main);
        first.findViewById(R.id.btn_room_create).performClick();
        SessionState state = RoomHelper.INSTANCE.getSessionState();
        VoiceRoomJobTest.waitFor(state::isEnterRoomProcessJoinMediaGroupSuccess);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = VoiceRoomJobTest.loginOther(server, b, PHONE_B).uid;
            b.join(state.roomId(), 0, 5);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            LiveVideoOwnerActivity owner = ownerScreen(main);
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

            // Declined: the invite reaches B, B says no, seat 1 stays empty.
            PCS_MicLinkInvite invite = inviteFromPanel(owner, b, uidB);
            assertEquals(server.uidOf(PHONE), invite.fromUid);
            assertEquals(1, invite.micNum);
            assertEquals(0, confirm(b, invite, (byte) 1, 7).resCode);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(RoomAccessor.getMicConnectController().isUserOnMic(uidB));
            VoiceMultiItemView seat1 = owner.findViewById(R.id.multi_1);
            assertEquals(0, seat1.getSeatCount());

            // Accepted: B takes seat 1, which the owner's screen shows (the invite closed the panel).
            assertEquals(null, owner.getSupportFragmentManager().findFragmentByTag(MultiAudienceAndFanRankDialog.TAG));
            invite = inviteFromPanel(owner, b, uidB);
            assertEquals(1, invite.micNum);
            assertEquals(0, confirm(b, invite, (byte) 0, 8).resCode);
            VoiceRoomJobTest.waitFor(() -> RoomAccessor.getMicConnectController().isUserOnMic(uidB));
            VoiceRoomJobTest.idle();
            assertTrue(seat1.isShown());
            assertEquals(uidB, seat1.getSeatCount());
        }
    }

    /** Opens the member panel from its entry, taps B's row's invite button and gives the invite B receives. */
    private static PCS_MicLinkInvite inviteFromPanel(LiveVideoOwnerActivity owner, DevServerSetup.Client b, int uidB) throws Exception {
        View entry = owner.findViewById(R.id.layout_audience_list_entry);
        assertTrue(entry.isShown() && entry.getWidth() > 0);
        entry.performClick();
        VoiceRoomJobTest.idle();
        MultiAudienceAndFanRankDialog panel = (MultiAudienceAndFanRankDialog) owner.getSupportFragmentManager().findFragmentByTag(MultiAudienceAndFanRankDialog.TAG);
        RecyclerView list = panel.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.audience_list_content);
        VoiceRoomJobTest.waitFor(() -> list.getChildCount() == 2);
        View button = null;
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            if (String.valueOf(PHONE_B).equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                button = row.findViewById(R.id.btn_action);
            } else {
                assertFalse(row.findViewById(R.id.btn_action).isShown());
            }
        }
        assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0 && button.hasOnClickListeners() && button.isEnabled());
        button.performClick();
        VoiceRoomJobTest.idle();
        PCS_MicLinkInvite invite = b.receive(PCS_MicLinkInvite.URI, new PCS_MicLinkInvite());
        assertEquals(uidB, invite.targetUid);
        assertEquals(RoomHelper.INSTANCE.getSessionState().roomId(), invite.roomId);
        return invite;
    }

    /** B's answer to the invite (0 accepts) and the stand-in's reply to it. */
    private static PCS_MicLinkInviteConfirmAck confirm(DevServerSetup.Client b, PCS_MicLinkInvite invite, byte resCode, int seq) throws Exception {
        PCS_MicLinkInviteConfirm confirm = new PCS_MicLinkInviteConfirm();
        confirm.seqId = seq;
        confirm.sessionId = invite.sessionId;
        confirm.roomId = invite.roomId;
        confirm.fromUid = invite.fromUid;
        confirm.targetUid = invite.targetUid;
        confirm.micTypeFlag = invite.micTypeFlag;
        confirm.micNum = invite.micNum;
        confirm.inviteType = invite.inviteType;
        confirm.resCode = resCode;
        b.send(PCS_MicLinkInviteConfirm.URI, confirm);
        PCS_MicLinkInviteConfirmAck ack = b.receive(PCS_MicLinkInviteConfirmAck.URI, new PCS_MicLinkInviteConfirmAck());
        assertEquals(invite.sessionId, ack.sessionId);
        return ack;
    }

    /** The live icon's owner screen, laid out past its lazy load. */
    private static LiveVideoOwnerActivity ownerScreen(MainActivity main) {
        main.findViewById(R.id.iv_live).performClick();
        VoiceRoomJobTest.idle();
        LiveVideoOwnerActivity owner = Robolectric.buildActivity(LiveVideoOwnerActivity.class, OwnRoomJobTest.ownerScreen(main)).setup().get();
        VoiceRoomJobTest.idle();
        return owner;
    }
}
