package sg.dalvadex.live.personal.primary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.CommonConfigFetcher;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.deeplink.DeepLinkActivity;
import sg.dalvadex.live.login.page.LoginPageActivity;
import sg.dalvadex.live.login.phone.LoginPhoneActivity;
import sg.dalvadex.live.login.phone.fragment.LoginPhonePinCodeFragment;
import sg.dalvadex.live.ranking.home.HomeRankActivity;
import sg.dalvadex.live.svip.view.PrivilegeActivity;
import sg.dalvadex.live.web.WebProcessActivity;

/**
 * The me tab's rows against the stand-in, for a signed-in user from the launcher: the common config
 * (503) that the main screen asks for shows the SVIP row, which opens the SVIP page; daily check-in
 * opens the task center page, ranking the ranking screen (catchii://home_ranklist). The creator
 * center row is hidden while the user has no creator page, and on a start after one is given it
 * opens that page, on its web view (not the network-unavailable layout).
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
        int uid = server.addUser(PHONE);
        server.config().put(503, "{\"hide_svip_entrance\":false}");
        server.config().putChargeActivity("https://bundle.example/offer");
        LoginStateManager.INSTANCE.setVisitor(7, true);
        LoginStateManager.INSTANCE.setRegisterUid(7);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class, started(LoginPageActivity.class)).setup().get();
        pass(100);
        RecyclerView list = page.findViewById(R.id.list);
        RecyclerView.ViewHolder phoneChannel = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2));
        list.getAdapter().bindViewHolder(phoneChannel, 2);
        phoneChannel.itemView.performClick();
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, started(LoginPhoneActivity.class)).setup().get();
        pass(100);
        ((EditText) login.findViewById(R.id.etPhoneNum)).setText("91239101");
        login.findViewById(R.id.btn_action).performClick();
        waitFor(() -> login.getCurrentFragment() instanceof LoginPhonePinCodeFragment);
        ((EditText) login.findViewById(R.id.etPinCode)).setText(server.pinCodeSentTo(PHONE));
        login.findViewById(R.id.btn_action).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(MainActivity.class)) != null);
        assertEquals(uid, LoginStateManager.INSTANCE.registerUid);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitFor(() -> !CommonConfigFetcher.INSTANCE.getString("503", "").isEmpty());
        main.findViewById(R.id.rl_me).performClick();
        pass(500);

        View svip = main.findViewById(R.id.person_function_privilege);
        assertEquals(View.VISIBLE, svip.getVisibility());
        svip.performClick();
        assertEquals("https://static.svip.example/live/pages/other/svip/index.html", started(PrivilegeActivity.class).getStringExtra("url"));

        main.findViewById(R.id.daily_check_in).performClick();
        assertTrue(started(PrivilegeActivity.class).getStringExtra("url").contains("/task-center/"));

        main.findViewById(R.id.special_package).performClick();
        pass(200);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("RechargeManager"));

        main.findViewById(R.id.ranking).performClick();
        pass(200);
        Robolectric.buildActivity(DeepLinkActivity.class, started(DeepLinkActivity.class)).setup();
        pass(200);
        assertNotNull(started(HomeRankActivity.class));

        assertEquals(View.GONE, main.findViewById(R.id.creator_center).getVisibility());
        server.config().putCreatorCenter(uid, "https://creator.example/center");
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        main.findViewById(R.id.rl_me).performClick();
        pass(500);
        main.findViewById(R.id.creator_center).performClick();
        Intent creator = started(WebProcessActivity.class);
        assertEquals("https://creator.example/center?enter=1", creator.getStringExtra("url"));
        // The page opens on its web view, not on the network-unavailable layout.
        WebProcessActivity web = Robolectric.buildActivity(WebProcessActivity.class, creator).setup().get();
        pass(200);
        assertTrue(web.findViewById(R.id.web_view).isShown());
        assertFalse(web.findViewById(R.id.web_net_empty).isShown());
        // The page has the app's bridges, so an http script is not let into the https page.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, ((WebView) web.findViewById(R.id.web_view)).getSettings().getMixedContentMode());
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
}
