package sg.dalvadex.live.personal.primary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.LiveRoomEnterUtils;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.component.usercard.UserCardDialog;
import sg.dalvadex.live.component.usercard.model.UserCardStruct;
import sg.dalvadex.live.liveswitchable.LiveVideoAudienceActivity;

/** In a room, a user's card opens their personal page from its avatar; the page shows that user. */
@RunWith(RobolectricTestRunner.class)
public class PersonalNewActivityTest {

    @Test
    public void theCardAvatarOpensTheUsersPersonalPage() {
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
        LiveRoomEnterUtils.joinRoomWithCheck(main, room, 1, 0, -1);
        LiveVideoAudienceActivity audience = Robolectric.buildActivity(LiveVideoAudienceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // The card a tap on a chat row's name opens (ChatPanelPortrait.showUserCard).
        UserCardDialog card = new UserCardDialog();
        card.setCardArguments("0", new UserCardStruct(5678, null, false, null, true, true, false, true, null, true));
        card.show(audience.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        card.getDialog().findViewById(R.id.avatar).performClick();

        Intent next = shadowOf(audience).getNextStartedActivity();
        assertEquals(PersonalNewActivity.class.getName(), next.getComponent().getClassName());
        PersonalNewActivity page = Robolectric.buildActivity(PersonalNewActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        PersonFragment person = (PersonFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(5678, person.getLaunch().getUserInfoStruct().getUid());
        assertEquals(5, person.getLaunch().getEnterFrom());
    }
}
