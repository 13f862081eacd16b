package sg.dalvadex.live.personal.primary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.CommonConfigFetcher;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.deeplink.DeepLinkActivity;
import sg.dalvadex.live.ranking.home.HomeRankActivity;
import sg.dalvadex.live.svip.view.PrivilegeActivity;

/**
 * The me tab's rows against the stand-in, for a signed-in user from the launcher: the common config
 * (503) that the main screen asks for shows the SVIP row, which opens the SVIP page; daily check-in
 * opens the task center page, ranking the ranking screen (catchii://home_ranklist).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class MePageJobTest {
    private static final long PHONE = 6591239101L;

    @Test
    public void theMePageRowsOpenTheirPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        DevServer server = DevServerSetup.server;
        server.config().put(503, "{\"hide_svip_entrance\":false}");
        login(server, PHONE);
        int uid = server.uidOf(PHONE);
        LoginStateManager.INSTANCE.setVisitor(uid, false);
        LoginStateManager.INSTANCE.setRegisterUid(uid);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        waitFor(() -> !CommonConfigFetcher.INSTANCE.getString("503", "").isEmpty());
        main.findViewById(R.id.rl_me).performClick();
        pass(500);

        View svip = main.findViewById(R.id.person_function_privilege);
        assertEquals(View.VISIBLE, svip.getVisibility());
        svip.performClick();
        assertEquals("https://static.svip.example/live/pages/other/svip/index.html", started(PrivilegeActivity.class).getStringExtra("url"));

        main.findViewById(R.id.daily_check_in).performClick();
        assertTrue(started(PrivilegeActivity.class).getStringExtra("url").contains("/task-center/"));

        main.findViewById(R.id.ranking).performClick();
        pass(200);
        Robolectric.buildActivity(DeepLinkActivity.class, started(DeepLinkActivity.class)).setup();
        pass(200);
        assertNotNull(started(HomeRankActivity.class));
    }

    private static void login(DevServer server, long phone) throws Exception {
        ServiceGlobals.ensureBound();
        ShadowLooper.idleMainLooper();
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(phone, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        byte[] code = server.pinCodeSentTo(phone).getBytes(StandardCharsets.UTF_8);
        ServiceGlobals.yyService.loginWithSecret(phone, code, false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());
    }

    /** The next started activity of that class, skipping others. */
    private static Intent started(Class<?> type) {
        for (Intent intent; (intent = next()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static final class Results extends IGetPinListener.Stub implements AccountSession {
        private final java.util.concurrent.BlockingQueue<String> results = new java.util.concurrent.ArrayBlockingQueue<>(4);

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
