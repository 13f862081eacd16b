package sg.dalvadex.live.liveswitchable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.LiveRoomEnterUtils;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.component.chat.MultiChatListView;
import sg.dalvadex.live.component.common.lazyload.LazyLoadComponent;
import sg.dalvadex.live.gift.newpanel.GiftPanelContainerView;
import sg.dalvadex.live.widget.CustomLinearLayout;

/** Joining a voice room from the main screen opens the audience screen, which builds its room page. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoAudienceActivityTest {

    @Test
    public void joiningARoomOpensTheAudienceScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();

        Bundle room = new Bundle();
        room.putLong("extra_live_video_id", 123456L);
        room.putInt("extra_live_video_owner_info", 4242);
        room.putBoolean("extra_is_multi", true);
        room.putBoolean("extra_is_voice", true);
        assertTrue(LiveRoomEnterUtils.joinRoomWithCheck(main, room, 1, 0, -1));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveVideoAudienceActivity.class.getName(), next.getComponent().getClassName());
        LiveVideoAudienceActivity audience = Robolectric.buildActivity(LiveVideoAudienceActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(audience.isFinishing());
        assertTrue(audience.getLiveRoomUiComponent().rootView != null);

        // The room's business layer (chat list, gift panel host, bottom bar) is loaded by the page's lazy loader: at
        // the room's join, or when its timeout passes (no media server here).
        assertNull(audience.findViewById(R.id.live_business_layout_root));
        ShadowLooper.idleMainLooper(LazyLoadComponent.LAZY_LOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertTrue(audience.findViewById(R.id.flChatListView) instanceof MultiChatListView);
        assertTrue(audience.findViewById(R.id.view_gift_container) instanceof GiftPanelContainerView);
        assertTrue(audience.findViewById(R.id.cl_widget_left_live_video) instanceof CustomLinearLayout);
    }
}
