package sg.dalvadex.live.room;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.dalvadex.live.room.VoiceRoomJobTest.idle;
import static sg.dalvadex.live.room.VoiceRoomJobTest.login;
import static sg.dalvadex.live.room.VoiceRoomJobTest.loginOther;
import static sg.dalvadex.live.room.VoiceRoomJobTest.waitFor;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;

import com.yy.sdk.config.SDKUserData;
import com.yy.sdk.service.YYService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.ForwardingClient;
import sg.cymeza.voicechat.LiveMagsAdapter;
import sg.cymeza.voicechat.LiveServiceImpl;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.cymeza.voicechat.sdk.network.linkd.BaseLinkdManager;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.component.chat.MultiChatListView;
import sg.dalvadex.live.deeplink.DeepLinkActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.PCS_UserLeaveMediaGroup;
import sg.dalvadex.live.room.proto.PCS_UserLeaveMediaGroupRes;
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq;

/**
 * A signed-in user's :service side started again. The phone login saves the service's session
 * (yyuser.dat, under the cipher's placeholder key). That process ends (its link closes, the screens
 * hear the service gone) and starts again over the files the first start left: its client reads the
 * saved session. The user opens the app from the launcher: the screens bind the service and start it
 * with no action (ServiceGlobals.startYYService), and that start, delivered as the system delivers
 * it, connects the link with the saved session; the screens see the signed-in user. The server is
 * slow to answer the link's login, and meanwhile a room link opens the room's screen, whose enter
 * runs before the link is logged in (its media join goes out first, its room join once the link is
 * logged in): the room is entered over that link, and the user's chat line, typed on the room's chat
 * button, shows in the room's chat list and reaches the owner. The link of a room whose live ended
 * opens its screen, and the user leaves that room at the server's 404.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class RestartSignedInJobTest {
    private static final long PHONE = 6591253001L;
    private static final long OWNER_PHONE = 6591253002L;
    private static final long ROOM = 7700531L;
    private static final long OTHER_PHONE = 6591253003L;
    private static final long ENDED_ROOM = 7700532L;

    @Test
    public void aSignedInUserEntersARoomAfterARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;

        // First start: the phone login; the service's session is saved.
        login(server, PHONE);
        int uid = server.uidOf(PHONE);
        LiveServiceImpl first = (LiveServiceImpl) ServiceGlobals.yyService;
        SDKUserData signedIn = first.userDataHolder.sdkUserData;
        assertTrue(new File(app.getFilesDir(), "yyuser.dat").exists());

        // The :service process ends (its link closes) and starts again over the same files: its
        // client is built anew and reads the saved session. The screens hear the service gone. What
        // the first run started is behind us.
        first.linkdManager.linkd.close();
        LiveServiceImpl second = new LiveServiceImpl(app);
        ComponentName yyService = new ComponentName(app, YYService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, YYService.class), yyService, second);
        ServiceGlobals.connection.onServiceDisconnected(yyService);
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearNextStartedActivities();
        // Robolectric's uptime starts near 0, and the link's address request is held back within
        // 30 s of uptime 0 (BaseLinkdManager.requestLinkdIp); a device's uptime is large, so the
        // clock moves on 30 s first.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertFalse(second.linkdManager.linkd.isReady());

        // The user opens the app from the launcher: its first screen binds the service and starts
        // it (no action).
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create();
        idle();
        assertSame(second, ServiceGlobals.yyService);
        SDKUserData restored = second.userDataHolder.sdkUserData;
        assertEquals(uid, restored.uid);
        assertArrayEquals(signedIn.cookie, restored.cookie);
        assertEquals(uid, ServiceGlobals.getConfig().getUid());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(YYService.class.getName(), start.getComponent().getClassName());
        assertNull(start.getAction());

        try (DevServerSetup.Client owner = new DevServerSetup.Client(server.host(), server.port())) {
            int ownerUid = loginOther(server, owner, OWNER_PHONE).uid;
            owner.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);

            // The system delivers that start to the restarted service: the link asks the server for
            // its address and logs in with the saved session. The server is slow to answer, and
            // meanwhile the main screen opens and the room's link opens the room's screen, whose
            // enter runs before the link is logged in (its room join waits for the link, its media
            // join goes out first as the link logs in).
            LiveVideoAudienceActivity[] screen = new LiveVideoAudienceActivity[1];
            DevServerSetup.whileUnanswered(server, () -> {
                Robolectric.buildService(YYService.class, start).create().startCommand(0, 1);
                waitFor(() -> ((BaseLinkdManager) ((ForwardingClient) second.linkdManager.linkd).delegate).lastLinkdIpRequestTime.get() != 0);
                Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
                idle();
                Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("catchii://room?roomid=" + ROOM + "&uid=" + ownerUid))).setup();
                idle();
                screen[0] = Robolectric.buildActivity(LiveVideoAudienceActivity.class, started(LiveVideoAudienceActivity.class)).setup().get();
                idle();
                assertFalse(second.linkdManager.linkd.isReady());
            });
            LiveVideoAudienceActivity audience = screen[0];
            SessionState state = RoomHelper.INSTANCE.getSessionState();
            // The room join goes out on the logged-in link at its resend time: the clock moves on as
            // a device's does. The room is entered over that link.
            for (int i = 0; i < 200 && state.roomState() != 4; i++) {
                RoomChatJobTest.pass(100);
            }
            assertTrue(second.linkdManager.linkd.isReady());
            assertEquals(4, state.roomState());
            assertTrue(state.isValid());
            assertEquals(ROOM, state.roomId());
            assertEquals(ownerUid, state.ownerUid());
            assertEquals(2, LeaveRoomJobTest.members(owner, ROOM).total);

            RoomChatJobTest.pass(2000);
            LiveMagsAdapter adapter = (LiveMagsAdapter) ((MultiChatListView) audience.findViewById(R.id.flChatListView)).getState().getRecyclerView().getAdapter();
            RoomChatJobTest.chatButton(audience).performClick();
            idle();
            RoomChatJobTest.type(audience, "back again");
            RoomChatJobTest.waitFor(() -> adapter.messages.size() == 1);
            assertEquals("back again", adapter.messages.get(0).msg);
            PChatRoomBroadcastReq line = owner.receive(PChatRoomBroadcastReq.URI, new PChatRoomBroadcastReq());
            assertEquals(ROOM, line.roomId);
            assertEquals(uid, line.fromUid);

            // A room whose live ended: its link opens the room's screen; its media join is answered
            // 404, "the live has ended", and the user leaves that room (as well as the one left for
            // it). The new screen stays, with no room and no message.
            try (DevServerSetup.Client other = new DevServerSetup.Client(server.host(), server.port())) {
                int otherUid = loginOther(server, other, OTHER_PHONE).uid;
                other.join(ENDED_ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
                PCS_UserLeaveMediaGroup end = new PCS_UserLeaveMediaGroup();
                end.seqId = 6;
                end.gid = ENDED_ROOM;
                other.send(PCS_UserLeaveMediaGroup.URI, end);
                other.receive(PCS_UserLeaveMediaGroupRes.URI, new PCS_UserLeaveMediaGroupRes());
                Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("catchii://room?roomid=" + ENDED_ROOM + "&uid=" + otherUid))).setup();
                idle();
                LiveVideoAudienceActivity ended = Robolectric.buildActivity(LiveVideoAudienceActivity.class, started(LiveVideoAudienceActivity.class)).setup().get();
                RoomChatJobTest.pass(3000);
                assertEquals(0, state.roomState());
                assertEquals(0, state.roomId());
                assertTrue(audience.isFinishing());
                assertFalse(ended.isFinishing());
                assertNull(ShadowToast.getTextOfLatestToast());
                assertEquals(0, LeaveRoomJobTest.members(other, ENDED_ROOM).total);
                assertEquals(1, LeaveRoomJobTest.members(owner, ROOM).total);
            }
        }
    }

    /** The next screen of that class that the app started. */
    private static Intent started(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }
}
