package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.dalvadex.live.room.VoiceRoomJobTest.idle;
import static sg.dalvadex.live.room.VoiceRoomJobTest.login;
import static sg.dalvadex.live.room.VoiceRoomJobTest.loginOther;
import static sg.dalvadex.live.room.VoiceRoomJobTest.waitFor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.RoomAccessor;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.deeplink.DeepLinkActivity;
import sg.dalvadex.live.livefloatwindow.LiveFloatWindowService;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.micconnect.multi.view.VoiceMultiItemView;
import sg.dalvadex.live.protocol.data.PCS_PullChatRoomUsersReq;
import sg.dalvadex.live.protocol.data.PCS_PullChatRoomUsersRes;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;
import sg.dalvadex.live.room.proto.micconnect.PCS_MicStatusChgPush;
import sg.dalvadex.live.room.proto.micconnect.multi.PCS_MicStatusReq;

/**
 * A user in a room that another user (the owner, on a second connection) opened, entered from its
 * catchii://room link, leaves it from the room bar: the mini button goes back and keeps the room, and the
 * main screen shows the room's float window (the service the app starts, delivered as the system would),
 * whose tap brings the room's screen back with the live going on; minimized again, the room's link brings it
 * back too. The close button leaves it (16003, answered): the owner sees the user's seat freed and one member
 * less. The next room entered (another owner's, only its owner seated) shows only its own seats, not the
 * owner's seat 3 of the room before; minimized, its float window's close button leaves it at once (the user
 * holds no mic link), and that room counts one member less.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class LeaveRoomJobTest {
    private static final long PHONE = 6591239001L;
    private static final long PHONE_B = 6591239002L;
    private static final long PHONE_C = 6591239003L;
    private static final long ROOM = 7700561L;
    private static final long ROOM_C = 7700562L;

    @Test
    public void miniKeepsTheRoomAndCloseLeavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);
        int uid = server.uidOf(PHONE);
        try (DevServerSetup.Client b = new DevServerSetup.Client(server.host(), server.port())) {
            int uidB = loginOther(server, b, PHONE_B).uid;
            b.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
            // The owner sits on seat 3.
            seat(b, ROOM, 3, uidB, MicUserStatus.ST_MIC_TALK);
            b.receive(2444, new PCS_MicStatusChgPush());
            ActivityController<LiveVideoAudienceActivity> room = open(app, ROOM, uidB);
            // The owner puts the user on seat 2.
            seat(b, ROOM, 2, uid, MicUserStatus.ST_MIC_TALK);
            assertEquals(2, members(b, ROOM).total);

            // Opening the room's link again (past the links' debounce) while in it starts no second screen.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Robolectric.buildActivity(DeepLinkActivity.class, link(ROOM, uidB)).setup();
            idle();
            assertNull(shadowOf(app).getNextStartedActivity());

            // Mini: the screen goes, the room stays (the user is still a member).
            room.get().findViewById(R.id.mini).performClick();
            idle();
            assertTrue(room.get().isFinishing());
            Intent toMain = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
            assertTrue(RoomHelper.INSTANCE.getSessionState().isValid());
            assertEquals(2, members(b, ROOM).total);
            room.pause().stop().destroy();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

            // The main screen shows the room's float window. Its tap goes back to the room's screen: the window
            // closes, the live goes on.
            Robolectric.buildActivity(MainActivity.class, toMain).setup();
            idle();
            ServiceController<LiveFloatWindowService> floatService = deliver(app, null);
            View window = floatWindow(app);
            tap(window);
            assertNull(floatWindow(app));
            room = Robolectric.buildActivity(LiveVideoAudienceActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            idle();
            deliver(app, floatService);
            assertTrue(RoomHelper.INSTANCE.getSessionState().isValid());
            assertEquals(ROOM, RoomHelper.INSTANCE.getSessionState().roomId());
            assertEquals(2, members(b, ROOM).total);
            assertEquals(uid, ((VoiceMultiItemView) room.get().findViewById(R.id.multi_2)).getSeatCount());

            // Minimized again, the room's link brings its screen back too, and the window closes.
            room.get().findViewById(R.id.mini).performClick();
            idle();
            Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            idle();
            floatService = deliver(app, null);
            assertNotNull(floatWindow(app));
            room.pause().stop().destroy();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            room = open(app, ROOM, uidB);
            assertNull(floatWindow(app));
            deliver(app, floatService);

            // Back in the room, close: the user leaves it; the owner sees seat 2 freed and one member.
            assertEquals(uid, ((VoiceMultiItemView) room.get().findViewById(R.id.multi_2)).getSeatCount());
            assertEquals(uidB, seat3(room.get()).getSeatCount());
            room.get().findViewById(R.id.close).performClick();
            idle();
            assertTrue(room.get().isFinishing());
            assertFalse(RoomHelper.INSTANCE.getSessionState().isValid());
            PCS_MicStatusChgPush push;
            do {
                push = b.receive(2444, new PCS_MicStatusChgPush());
            } while (push.change.get((short) 2).uid != 0);
            PCS_PullChatRoomUsersRes left = members(b, ROOM);
            assertEquals(1, left.total);
            assertEquals(uidB, left.users.get(0).uid);
            room.pause().stop().destroy();

            // The next room, C's, with only C on its seat 1: it shows C there and its seats 2 and 3 empty, not the
            // seats of the room before.
            try (DevServerSetup.Client c = new DevServerSetup.Client(server.host(), server.port())) {
                int uidC = loginOther(server, c, PHONE_C).uid;
                c.join(ROOM_C, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
                seat(c, ROOM_C, 1, uidC, MicUserStatus.ST_MIC_TALK);
                ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                while (shadowOf(app).getNextStartedActivity() != null) {
                    // the screens that the close started
                }
                room = open(app, ROOM_C, uidC);
                waitFor(() -> RoomAccessor.getMicConnectController().isUserOnMic(uidC));
                idle();
                assertEquals(uidC, ((VoiceMultiItemView) room.get().findViewById(R.id.multi_1)).getSeatCount());
                assertEquals(0, ((VoiceMultiItemView) room.get().findViewById(R.id.multi_2)).getSeatCount());
                assertEquals(0, seat3(room.get()).getSeatCount());
                assertFalse(RoomAccessor.getMicConnectController().isUserOnMic(uidB));
                assertFalse(RoomAccessor.getMicConnectController().isUserOnMic(uid));

                // Minimized, C's room shows its float window, whose close button leaves the room at once (the user
                // holds no mic link): C's room counts one member less, and the window closes.
                assertEquals(2, members(c, ROOM_C).total);
                room.get().findViewById(R.id.mini).performClick();
                idle();
                Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
                idle();
                floatService = deliver(app, null);
                tap(((ViewGroup) floatWindow(app)).getChildAt(0));
                deliver(app, floatService);
                assertNull(floatWindow(app));
                assertFalse(RoomHelper.INSTANCE.getSessionState().isValid());
                assertEquals(1, members(c, ROOM_C).total);
            }
        }
    }

    private static Intent link(long roomId, int owner) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("catchii://room?roomid=" + roomId + "&uid=" + owner));
    }

    /** Opens the room's link and its audience screen, once the room's media is logged in and the bar laid out. */
    private static ActivityController<LiveVideoAudienceActivity> open(Application app, long roomId, int owner) throws Exception {
        Robolectric.buildActivity(DeepLinkActivity.class, link(roomId, owner)).setup();
        idle();
        ActivityController<LiveVideoAudienceActivity> room = Robolectric.buildActivity(LiveVideoAudienceActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> RoomHelper.INSTANCE.getSessionState().roomState() == 4);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        idle();
        return room;
    }

    /** The seat-3 view of the room's seat grid. */
    private static VoiceMultiItemView seat3(LiveVideoAudienceActivity room) {
        return ((ViewGroup) room.findViewById(R.id.live_multi_view)).findViewWithTag("3");
    }

    private static void seat(DevServerSetup.Client owner, long roomId, int seatNum, int uid, byte status) throws Exception {
        PCS_MicStatusReq req = new PCS_MicStatusReq();
        req.seqId = 6;
        req.roomId = roomId;
        req.seatNum = seatNum;
        req.status = status;
        req.uid = uid;
        owner.send(PCS_MicStatusReq.URI, req);
    }

    /** Delivers the float window service's next start as the system would: to the running service, else to a new one. */
    static ServiceController<LiveFloatWindowService> deliver(Application app, ServiceController<LiveFloatWindowService> running) {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedService();
            assertNotNull(next);
        } while (!LiveFloatWindowService.class.getName().equals(next.getComponent().getClassName()));
        if (running == null || shadowOf(running.get()).isStoppedBySelf()) {
            running = Robolectric.buildService(LiveFloatWindowService.class, next).create();
        } else {
            running.withIntent(next);
        }
        running.startCommand(0, 1);
        idle();
        return running;
    }

    /** The float window shown over the app's screens, if any. */
    static View floatWindow(Application app) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().filter(v -> v.getClass() == FrameLayout.class).findFirst().orElse(null);
    }

    /** A user's tap: on a shown view of some size that holds the listener. */
    private static void tap(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.hasOnClickListeners());
        view.performClick();
        idle();
    }

    static PCS_PullChatRoomUsersRes members(DevServerSetup.Client client, long roomId) throws Exception {
        PCS_PullChatRoomUsersReq req = new PCS_PullChatRoomUsersReq();
        req.seqId = 9;
        req.roomId = roomId;
        req.number = 20;
        client.send(PCS_PullChatRoomUsersReq.URI, req);
        return client.receive(PCS_PullChatRoomUsersRes.URI, new PCS_PullChatRoomUsersRes());
    }
}
