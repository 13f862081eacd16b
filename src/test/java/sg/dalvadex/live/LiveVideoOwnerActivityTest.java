package sg.dalvadex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.LiveRoomEnterUtils;
import sg.cymeza.voicechat.LoginStateManager;

/** A user enters their own room from the main screen: the owner screen opens with its room page, and closes again. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoOwnerActivityTest {

    @Test
    public void enteringOwnRoomOpensTheOwnerScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();

        Bundle room = new Bundle();
        room.putLong("extra_live_video_id", 777001L);
        room.putInt("extra_live_video_owner_info", 1234);
        room.putBoolean("extra_is_multi", true);
        room.putBoolean("extra_is_voice", true);
        assertTrue(LiveRoomEnterUtils.startLiveViewerOrOwnerActivity2(main, room, 0, 0, -1));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveVideoOwnerActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LiveVideoOwnerActivity> controller = Robolectric.buildActivity(LiveVideoOwnerActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(controller.get().isFinishing());
        assertNotNull(controller.get().getLiveRoomUiComponent().rootView);
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
