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

import sg.cymeza.voicechat.LiveMagsAdapter;
import sg.cymeza.voicechat.LiveServiceImpl;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.component.chat.MultiChatListView;
import sg.dalvadex.live.deeplink.DeepLinkActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;
import sg.dalvadex.live.room.proto.PChatRoomBroadcastReq;

/**
 * A signed-in user's :service side started again. The phone login saves the service's session
 * (yyuser.dat, under the cipher's placeholder key). That process ends (its link closes, the screens
 * hear the service gone) and starts again over the files the first start left: its client reads the
 * saved session. The user opens the app from the launcher: the screens bind the service and start it
 * with no action (ServiceGlobals.startYYService), and that start, delivered as the system delivers
 * it, connects the link with the saved session; the screens see the signed-in user. A room link
 * opens the room and enters it, and the user's chat line, typed on the room's chat button, shows in
 * the room's chat list and reaches the owner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class RestartSignedInJobTest {
    private static final long PHONE = 6591253001L;
    private static final long OWNER_PHONE = 6591253002L;
    private static final long ROOM = 7700531L;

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
        // it (no action). The system delivers that start to the restarted service: the saved
        // session connects the link.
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
        Robolectric.buildService(YYService.class, start).create().startCommand(0, 1);
        waitFor(() -> second.linkdManager.linkd.isReady());
        Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        idle();

        // A room opens by its link and is entered over that link; a line typed on the room's chat
        // button shows in its chat list and reaches the owner.
        try (DevServerSetup.Client owner = new DevServerSetup.Client(server.host(), server.port())) {
            int ownerUid = loginOther(server, owner, OWNER_PHONE).uid;
            owner.join(ROOM, PCS_UserJoinMediaGroup.FLAG_IS_OWNER | PCS_UserJoinMediaGroup.FLAG_IS_MULTI_LIVE | PCS_UserJoinMediaGroup.FLAG_VOICE_RESERVE, 5);
            Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("catchii://room?roomid=" + ROOM + "&uid=" + ownerUid))).setup();
            idle();
            LiveVideoAudienceActivity audience = Robolectric.buildActivity(LiveVideoAudienceActivity.class, started(LiveVideoAudienceActivity.class)).setup().get();
            SessionState state = RoomHelper.INSTANCE.getSessionState();
            waitFor(() -> state.roomState() == 4);
            assertTrue(state.isValid());
            assertEquals(ROOM, state.roomId());
            assertEquals(ownerUid, state.ownerUid());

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
