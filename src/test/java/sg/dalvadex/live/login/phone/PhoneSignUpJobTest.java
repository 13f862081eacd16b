package sg.dalvadex.live.login.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.AppUtils;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.account.widget.AccountPasswordView;
import sg.dalvadex.live.information.UserInfoCollectActivity;
import sg.dalvadex.live.login.page.LoginPageActivity;
import sg.dalvadex.live.login.phone.fragment.LoginPhonePasswordFragment;
import sg.dalvadex.live.login.phone.fragment.LoginPhonePinCodeFragment;

/**
 * From the login page's phone row (on screen without scrolling), a number the stand-in doesn't
 * know signs up: its code checks out as a new user's (a salt comes with it), the password page
 * opens, a password with a space is turned away, a good one registers the number (770817 with the
 * salt and the password) and the new user goes on to the profile page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class PhoneSignUpJobTest {
    private static final long PHONE = 6591230002L;

    @Test
    public void aNewNumberSignsUpWithAPassword() throws Exception {
        DevServer server = DevServerSetup.server;
        LoginStateManager.INSTANCE.setVisitor(7, true);
        LoginStateManager.INSTANCE.setRegisterUid(7);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.findViewById(R.id.list);
        // The phone row is on screen without scrolling.
        RecyclerView.ViewHolder phoneChannel = list.findViewHolderForAdapterPosition(2);
        assertNotNull(phoneChannel);
        assertTrue(phoneChannel.itemView.isShown() && phoneChannel.itemView.getBottom() <= list.getHeight());
        phoneChannel.itemView.performClick();
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        ((EditText) login.findViewById(R.id.etPhoneNum)).setText("91230002");
        login.findViewById(R.id.btn_action).performClick();
        waitFor(() -> login.getCurrentFragment() instanceof LoginPhonePinCodeFragment);
        String code = server.pinCodeSentTo(PHONE);
        assertNotNull(code);
        ((EditText) login.findViewById(R.id.etPinCode)).setText(code);
        login.findViewById(R.id.btn_action).performClick();
        // A new number's code opens the password page of the sign-up.
        waitFor(() -> login.getCurrentFragment() instanceof LoginPhonePasswordFragment);
        View pwdPage = login.getCurrentFragment().getView();
        EditText password = ((AccountPasswordView) pwdPage.findViewById(R.id.apv_password)).getEtPassword();

        password.setText("pass word");
        pwdPage.findViewById(R.id.btn_action).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(login.getString(R.string.ag0), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.uidOf(PHONE));

        password.setText("secret12");
        pwdPage.findViewById(R.id.btn_action).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(login, UserInfoCollectActivity.class)) != null);
        // The stand-in made the user, and the app holds its session.
        int uid = server.uidOf(PHONE);
        assertNotEquals(0, uid);
        waitFor(() -> !LoginStateManager.INSTANCE.isVisitor() && AppUtils.isLinkdConnected());
        assertEquals(uid, LoginStateManager.INSTANCE.registerUid);
        assertEquals("USER_INFO_COLLECT_FROM_SIGN_UP", next[0].getStringExtra("KEY_ENTER_FROM"));
        assertTrue(login.isFinishing());
        UserInfoCollectActivity collect = Robolectric.buildActivity(UserInfoCollectActivity.class, next[0]).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(!collect.isFinishing());
        // The profile pages open on the first one (name and avatar), not the last.
        assertEquals(0, ((ViewPager) collect.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** The next activity of that class that the screen started, skipping others (permission requests). */
    private static Intent started(Activity from, Class<?> type) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
