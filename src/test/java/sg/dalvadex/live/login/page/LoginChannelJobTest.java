package sg.dalvadex.live.login.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.AppUtils;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.SettingsStorage;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.information.UserInfoCollectActivity;

/**
 * The Facebook channel of the login page opens Facebook's login; the test plays the Facebook app's
 * part. A cancel is turned away with the failure toast; a granted token logs in on the stand-in with
 * the third-party auth type, and the new user goes on to the profile page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class LoginChannelJobTest {

    @Test
    public void facebookSignsInANewUser() throws Exception {
        LoginStateManager.INSTANCE.setVisitor(7, true);
        LoginStateManager.INSTANCE.setRegisterUid(7);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        LoginPageActivity page = Robolectric.buildActivity(LoginPageActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        allowFacebookWithoutInternet();
        RecyclerView list = page.findViewById(R.id.list);
        RecyclerView.ViewHolder facebook = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(facebook, 0);

        facebook.itemView.performClick();
        Intent login = facebookLogin(page);
        shadowOf(page).receiveResult(login, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(page.getString(R.string.a_z), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(LoginStateManager.INSTANCE.isVisitor());

        facebook.itemView.performClick();
        login = facebookLogin(page);
        LoginClient.Request request = login.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-token-4242", request.getApplicationId(), "4242",
                Collections.singletonList("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        shadowOf(page).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(page, UserInfoCollectActivity.class)) != null);
        waitFor(() -> !LoginStateManager.INSTANCE.isVisitor() && AppUtils.isLinkdConnected());
        assertNotEquals(7, LoginStateManager.INSTANCE.registerUid);
        assertEquals("USER_INFO_COLLECT_FROM_SIGN_IN", next[0].getStringExtra("KEY_ENTER_FROM"));
    }

    /**
     * The tests' application blocks the third-party SDKs through the program's start (sdk_init_block, a
     * sticky setting); the app's settings debug page lifts it here for Facebook's login, and every
     * http(s) call of this JVM goes to a closed local port, so the Facebook SDK reaches no internet host.
     */
    private static void allowFacebookWithoutInternet() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return uri.getScheme().startsWith("http")
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)))
                        : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        SettingsStorage.getPrefs().edit().putBoolean("setting_sdk_debug_open", true)
                .putString("sdk_init_block", "false").putBoolean("sdk_init_block#override", true).commit();
    }

    /** The Facebook login that the page started for a result. */
    private static Intent facebookLogin(Activity page) throws InterruptedException {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent() != null
                && FacebookActivity.class.getName().equals(started[0].intent.getComponent().getClassName()));
        return started[0].intent;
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
