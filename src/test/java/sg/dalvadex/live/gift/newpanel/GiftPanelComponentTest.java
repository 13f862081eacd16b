package sg.dalvadex.live.gift.newpanel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.ComponentManager;
import sg.cymeza.voicechat.GiftPanelParams;
import sg.cymeza.voicechat.GiftTabs;
import sg.cymeza.voicechat.LiveRoomEnterUtils;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.component.common.lazyload.LazyLoadComponent;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;

/** In a voice room the gift panel opens for a seat's user with the spinner's custom count input and its OK button. */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelComponentTest {

    @Test
    public void theGiftPanelOpensWithTheCustomCountInput() {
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
        LiveVideoAudienceActivity audience = Robolectric.buildActivity(LiveVideoAudienceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ComponentManager components = (ComponentManager) audience.getComponent();
        // The room's interactive layer (gift, chat) loads once the room is joined; with no media server here the page's
        // lazy loader loads it when its timeout passes, as it does for a user whose room is slow to join.
        assertNull(audience.findViewById(R.id.view_gift_container));
        ShadowLooper.idleMainLooper(LazyLoadComponent.LAZY_LOAD_TIMEOUT_MS, TimeUnit.MILLISECONDS);

        // A user card's gift button opens the panel aimed at that user.
        GiftPanelParams.Builder builder = GiftTabs.newGiftTabBuilder(24, "2");
        builder.setSelectUid(4242);
        GiftPanelParams params = builder.build();
        GiftTabs.resolveTabHost(components).showGiftPanel(params);
        ShadowLooper.idleMainLooper();

        View input = audience.findViewById(R.id.gift_panel_input_view);
        Button ok = input.findViewById(R.id.btn_new_gift_panel_custom_input_dialog_ok);
        EditText count = input.findViewById(R.id.et_new_gift_panel_custom_input_dialog_input);
        assertFalse(ok.isEnabled());
        count.setText("12");
        assertTrue(ok.isEnabled());
        // A blank count keeps OK disabled.
        count.setText("  ");
        assertFalse(ok.isEnabled());
    }
}
