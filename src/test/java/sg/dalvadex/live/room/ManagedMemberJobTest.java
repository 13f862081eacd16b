package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.dalvadex.live.room.VoiceRoomJobTest.idle;
import static sg.dalvadex.live.room.VoiceRoomJobTest.login;
import static sg.dalvadex.live.room.VoiceRoomJobTest.loginOther;
import static sg.dalvadex.live.room.VoiceRoomJobTest.waitFor;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.svcapi.IProtocol;
import sg.dalvadex.live.deeplink.DeepLinkActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.proto.PCS_ForbidWeihuiRoomReq;
import sg.dalvadex.live.room.proto.PCS_ForbidWeihuiRoomRes;
import sg.dalvadex.live.room.proto.PCS_RoomManageReq;
import sg.dalvadex.live.room.proto.PCS_RoomManageRes;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;

/**
 * A member of a room that another user opened (entered from its catchii://room link) learns what the
 * owner does to it through the room-manage notice (736131): made manager (forbid op 1, 736899), the
 * member's session is a manager's and it says so (acv); unmade (op 2), no longer (a85); kicked out
 * (room-manage op 0, 735619), it says so (a3o) and leaves the room, its screen closing. A kick that
 * the stand-in refuses (the owner kicking itself) tells the member nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class ManagedMemberJobTest {
    private static final long PHONE = 6591246101L;
    private static final long PHONE_B = 6591246102L;
    private static final long ROOM = 7700461L;

    @Test
    public void theMemberLearnsItIsMadeManagerUnmadeAndKickedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);
        int me = server.uidOf(PHONE);
        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = loginOther(server, b, PHONE_B).uid;
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
            Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("catchii://room?roomid=" + ROOM + "&uid=" + uidB))).setup();
            idle();
            LiveVideoAudienceActivity room = Robolectric.buildActivity(LiveVideoAudienceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            SessionState state = RoomHelper.INSTANCE.getSessionState();
            waitFor(() -> state.roomState() == 4);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            idle();
            assertFalse(state.isManager());

            // The owner makes the member a manager, then unmakes it.
            assertEquals(0, ask(b, forbid(6, uidB, me, 1), new PCS_ForbidWeihuiRoomRes()).res);
            waitFor(state::isManager);
            waitFor(() -> "acv".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, ask(b, forbid(7, uidB, me, 2), new PCS_ForbidWeihuiRoomRes()).res);
            waitFor(() -> !state.isManager());
            waitFor(() -> "a85".equals(ShadowToast.getTextOfLatestToast()));

            // A kick the stand-in refuses tells the member nothing; the owner's kick puts it out of the room.
            assertEquals(1, ask(b, kick(8, uidB), new PCS_RoomManageRes()).res);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            idle();
            assertEquals("a85", ShadowToast.getTextOfLatestToast());
            assertTrue(state.isValid());
            assertEquals(200, ask(b, kick(9, me), new PCS_RoomManageRes()).res);
            waitFor(() -> "a3o".equals(ShadowToast.getTextOfLatestToast()));
            waitFor(room::isFinishing);
            waitFor(() -> !state.isValid());
        }
    }

    /** Sends the owner's request and reads its answer. */
    private static <T extends IProtocol> T ask(DevServerSetup.Client owner, IProtocol req, T res) throws Exception {
        owner.send(req.uri(), req);
        return owner.receive(res.uri(), res);
    }

    private static PCS_ForbidWeihuiRoomReq forbid(int seq, int owner, int uid, int op) {
        PCS_ForbidWeihuiRoomReq req = new PCS_ForbidWeihuiRoomReq();
        req.seqId = seq;
        req.gid = ROOM;
        req.uid = uid;
        req.operatorUid = owner;
        req.op = op;
        return req;
    }

    private static PCS_RoomManageReq kick(int seq, int uid) {
        PCS_RoomManageReq req = new PCS_RoomManageReq();
        req.seqId = seq;
        req.roomId = ROOM;
        req.op = 0;
        req.uid = uid;
        return req;
    }
}
