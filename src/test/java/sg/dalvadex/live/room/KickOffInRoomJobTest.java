package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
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

import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.deeplink.DeepLinkActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;

/**
 * A user in another user's room (entered from its catchii://room link) is kicked off the account
 * when it logs in on another device: the stand-in's kick (PCS_GlobalKick) makes the service send the
 * kick-off broadcast, which makes the room session leave the room (KickLogoutTask, reason 0) and the
 * screen go to the visitor's main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class KickOffInRoomJobTest {
    private static final long PHONE = 6591246201L;
    private static final long PHONE_B = 6591246202L;
    private static final long ROOM = 7700462L;

    @Test
    public void aKickedOffUserLeavesTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        login(server, PHONE);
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
            assertTrue(state.isValid());

            // The same account logs in on another device: the stand-in kicks the app's link.
            try (DevServerSetup.Client again = new DevServerSetup.Client(server.host(), server.port())) {
                loginOther(server, again, PHONE);
                waitFor(() -> !state.isValid());
                assertEquals(0, state.roomState());
                waitFor(() -> {
                    Intent next = shadowOf(app).peekNextStartedActivity();
                    return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
                });
            }
        }
    }
}
