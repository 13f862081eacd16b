package sg.dalvadex.live.login.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.AppUtils;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.home.HomeFragment;
import sg.dalvadex.live.login.page.LoginPageActivity;
import sg.dalvadex.live.login.phone.fragment.LoginPhonePinCodeFragment;

/**
 * A visitor's phone login against the LBS/linkd stand-in: the number page checks the number and asks
 * for a code (PGetPINCode), the code page turns a wrong code away and logs in with the right one
 * (PCS_LoginLbs, then linkd prepare/login), and the new session opens the main screen once: its home
 * screen, resumed and after a minimize, starts no main screen in visitor mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class LoginPhoneActivityTest {
    private static final long PHONE = 6591230001L;

    @Test
    public void aNumberAndItsCodeLogInAndOpenTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device's package carries the signature that MainActivity hashes for SMS retrieval.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        int uid = server.addUser(PHONE);
        LoginStateManager.INSTANCE.setVisitor(7, true);
        LoginStateManager.INSTANCE.setRegisterUid(7);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.findViewById(R.id.list);
        RecyclerView.ViewHolder phoneChannel = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2));
        list.getAdapter().bindViewHolder(phoneChannel, 2);
        phoneChannel.itemView.performClick();
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        EditText number = login.findViewById(R.id.etPhoneNum);
        number.setText("");
        assertFalse(login.findViewById(R.id.btn_action).isEnabled());
        number.setText("91230001");
        login.findViewById(R.id.btn_action).performClick();
        // The number is known, so a code is sent to it and the code page opens.
        waitFor(() -> login.getCurrentFragment() instanceof LoginPhonePinCodeFragment);
        String code = server.pinCodeSentTo(PHONE);
        assertNotNull(code);

        EditText pin = login.findViewById(R.id.etPinCode);
        pin.setText(code.equals("123456") ? "654321" : "123456");
        login.findViewById(R.id.btn_action).performClick();
        waitFor(() -> login.getString(R.string.aj6).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(started(login, MainActivity.class));
        assertTrue(LoginStateManager.INSTANCE.isVisitor());

        pin.setText(code);
        login.findViewById(R.id.btn_action).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(login, MainActivity.class)) != null);
        // The session: the stand-in's uid, no longer a visitor, and the screens hear that linkd is logged in.
        waitFor(() -> !LoginStateManager.INSTANCE.isVisitor() && AppUtils.isLinkdConnected());
        assertEquals(uid, LoginStateManager.INSTANCE.registerUid);

        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        MainActivity main = mainController.get();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home_fragment") instanceof HomeFragment);
        // The main screen is started once for the login: the resumed home screen of a user whose
        // service holds the session starts no main screen in visitor mode, nor after a minimize.
        assertEquals(0, mainRestarts(mainController));
        mainController.pause().stop();
        ShadowLooper.idleMainLooper();
        mainController.restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(0, mainRestarts(mainController));
    }

    /**
     * Delivers the screens that the app started to the running main screen as the system does for
     * its single-top start (paused, new intent, resumed), and counts the main screens started in
     * visitor mode 1, at most 10. A visitor would be sent back to the login page from here.
     */
    private static int mainRestarts(ActivityController<MainActivity> main) {
        int restarts = 0;
        for (Intent intent; restarts < 10 && (intent = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            String screen = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
            assertNotEquals(LoginPageActivity.class.getName(), screen);
            if (MainActivity.class.getName().equals(screen)) {
                assertEquals(1, intent.getIntExtra("extra_visitor_mode", 0));
                restarts++;
                main.pause().newIntent(intent).resume();
                ShadowLooper.idleMainLooper();
            }
        }
        return restarts;
    }

    /** The next activity of that class that the screen started, skipping others (permission requests). */
    private static Intent started(android.app.Activity from, Class<?> type) {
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
