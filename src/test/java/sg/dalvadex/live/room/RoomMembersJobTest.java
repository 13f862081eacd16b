package sg.dalvadex.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.FunctionBtnManager;
import sg.cymeza.voicechat.ImChatButtonItem;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.deeplink.DeepLinkActivity;
import sg.dalvadex.live.imchat.history.ChatHistoryActivity;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroup;

/**
 * In a room that another user opened, entered from its catchii://room link, the room bar's chat-list
 * button opens the chat list; a second tap at once (within the button's 200 ms) opens no second one,
 * a later tap opens it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class RoomMembersJobTest {
    private static final long PHONE = 6591239101L;
    private static final long PHONE_B = 6591239102L;
    private static final long ROOM = 7700571L;

    @Test
    public void theBarsChatListButtonOpensTheChatList() throws Exception {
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
            waitFor(() -> RoomHelper.INSTANCE.getSessionState().roomState() == 4);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            idle();

            // The bar's chat-list button: its icon shows in the room screen and holds the tap.
            View icon = ((ImChatButtonItem) FunctionBtnManager.INSTANCE.getOrCreateByClass(ImChatButtonItem.class, () -> null)).iconView;
            assertSame(room.getWindow().getDecorView(), icon.getRootView());
            assertTrue(icon.isShown() && icon.getWidth() > 0);
            icon.performClick();
            icon.performClick();
            idle();
            assertEquals(ChatHistoryActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(room).getNextStartedActivity());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            icon.performClick();
            idle();
            assertEquals(ChatHistoryActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
