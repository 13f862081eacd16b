package sg.dalvadex.live.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.PushIntentFactory;
import sg.cymeza.voicechat.PushStruct;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;

/** A room push notification tapped while the app is behind opens the room as entered from a push. */
@RunWith(RobolectricTestRunner.class)
public class RoomPushDeepLinkTest {

    @Test
    public void aRoomPushTappedWithTheAppBehindOpensTheRoomAsFromPush() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);

        // The intent the app puts in a push notification, as the system hands it over on a tap.
        PushStruct push = new PushStruct();
        push.extra = "catchii://room?roomid=123456&uid=4242";
        Intent tapped = PushIntentFactory.INSTANCE.buildForwardIntent(push);
        Robolectric.buildActivity(DeepLinkActivity.class, tapped).setup().get();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveVideoAudienceActivity.class.getName(), next.getComponent().getClassName());
        LiveVideoAudienceActivity room = Robolectric.buildActivity(LiveVideoAudienceActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // 4: entered from a push with the app behind (3 with it in front, 5 not from a push).
        assertEquals(4, room.getEntryFrom());
    }
}
