package sg.dalvadex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.home.HomeFragment;

/** A signed-in user's main screen: the home fragment with its four tabs (home, rooms, messages, me). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theMainScreenShowsTheHomeTabs() {
        Application app = RuntimeEnvironment.getApplication();
        // A device's package carries the signature that MainActivity hashes for SMS retrieval.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home_fragment") instanceof HomeFragment);
        ViewPager pager = main.findViewById(R.id.homeViewPager);
        assertEquals(4, pager.getAdapter().getCount());
    }
}
