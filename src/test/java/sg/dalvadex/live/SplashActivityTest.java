package sg.dalvadex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.cymeza.voicechat.LoginStateManager;
import sg.dalvadex.live.login.page.LoginPageActivity;

/** The launcher as the program starts it: MyApplication from the manifest, then SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static Intent nextScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void aVisitorIsSentToTheLoginPage() {
        LoginStateManager.INSTANCE.setVisitor(7, true);
        LoginStateManager.INSTANCE.setRegisterUid(7);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).create().get();
        assertEquals(LoginPageActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void aSignedInUserGoesToTheMainScreen() {
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).create().get();
        assertEquals(MainActivity.class.getName(), nextScreen(splash).getComponent().getClassName());
    }
}
