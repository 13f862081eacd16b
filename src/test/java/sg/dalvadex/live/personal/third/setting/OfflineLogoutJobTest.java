package sg.dalvadex.live.personal.third.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.yy.sdk.config.SDKUserData;
import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.AppUtils3;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.YYClient;
import sg.cymeza.voicechat.devserver.DevReport;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.login.page.LoginPageActivity;

/**
 * A signed-in user opens the settings from the me tab's settings row, then the network goes down
 * (the stand-in stops). A logout confirm dismissed with back leaves the user signed in; a confirmed
 * logout logs out locally at the service (no server to tell): the account is forgotten, the app
 * turns visitor, the settings close and the login page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class OfflineLogoutJobTest {
    private static final long PHONE = 6591250101L;

    @Test
    public void logoutWhileOfflineReturnsToTheLoginPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        DevServerSetup.bindService();
        idle();
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(PHONE, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        ServiceGlobals.yyService.loginWithSecret(PHONE, server.pinCodeSentTo(PHONE).getBytes(StandardCharsets.UTF_8), false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());
        int uid = server.uidOf(PHONE);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class)).setup();
        MainActivity main = mainController.get();
        idle();

        // The me tab's settings row opens the settings.
        main.findViewById(R.id.rl_me).performClick();
        pass(500);
        View settingsRow = main.findViewById(R.id.person_function_setting);
        assertTrue(settingsRow.isShown());
        settingsRow.performClick();
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class, started(main, PersonalSettingActivity.class)).setup().get();
        idle();
        View logout = settings.findViewById(R.id.common_setting_item_log_out);

        // The network goes down: the app's linkd link is lost.
        server.stop();
        waitFor(() -> !AppUtils3.isConnected());

        // The logout confirm, dismissed with back: still signed in.
        pass(1000);
        logout.performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.onBackPressed();
        pass(1000);
        assertFalse(LoginStateManager.INSTANCE.isVisitor());
        assertFalse(settings.isFinishing());

        // Confirmed: logged out locally; the app turns visitor, the settings close, the login page opens.
        logout.performClick();
        idle();
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> LoginStateManager.INSTANCE.isVisitor());
        Intent back = started(settings, MainActivity.class);
        assertTrue(settings.isFinishing());
        SDKUserData account = ((YYClient) ServiceGlobals.yyService).userDataHolder.sdkUserData;
        assertEquals(0, account.uid);
        assertFalse(account.isCookieValid());
        assertFalse(DevReport.of(server).loggedOut(uid));
        mainController.newIntent(back);
        idle();
        assertNotNull(started(main, LoginPageActivity.class));
    }

    /** The last screen of that class that the activity started. */
    private static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent found = null;
        long deadline = System.currentTimeMillis() + 20_000;
        while (found == null && System.currentTimeMillis() < deadline) {
            for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found = next;
                }
            }
            if (found == null) {
                pass(100);
            }
        }
        assertNotNull(screen.getSimpleName() + " not started", found);
        return found;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            pass(100);
        }
    }

    private static void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            idle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(ThreadHandlers2.getMessageHandler().getLooper()).idle();
        }
        ShadowLooper.idleMainLooper();
    }

    private static final class Results extends IGetPinListener.Stub implements AccountSession {
        private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

        @Override
        public void onGetPinSuccess(int resCode, String smsTemplate, int channelCode, long reqId, String gateway,
                int requestType, String flashCallPrefix, int requiredPinCodeType, String redirectUrl) {
            results.add("pin ok");
        }

        @Override
        public void onGetPinFailed(int reason, int requestType, int requiredPinCodeType) {
            results.add("pin failed " + reason);
        }

        @Override
        public void onOpSuccess() {
            results.add("login ok");
        }

        @Override
        public void onLoginResult(int code, String data) {
            results.add("login failed " + code);
        }

        String next() throws InterruptedException {
            return results.poll(20, TimeUnit.SECONDS);
        }
    }
}
