package sg.dalvadex.live.manager.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import sg.cymeza.voicechat.JsBridgeWebInterface;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.deeplink.DeepLinkActivity;

/**
 * A signed-in user opens the wallet (catchii://diamonds): its page loads with no "network unavailable"
 * layout over it. The page asks the billing bridge for its products: an empty list is refused at once; a
 * list goes to Play billing, whose stand-in answers unpaid, and the page gets "do not support pay" once,
 * also when the billing connection is lost afterwards. Images the page asks to save from bad base64 or a
 * non-http address are answered with an error. A stat event the page reports is answered with success.
 * A page that fails to load shows the error layout.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {
    private static final ComponentName PLAY_BILLING = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");

    @Test
    public void theWalletPageLoadsAndIsAnsweredUnpaidOnce() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(PLAY_BILLING);
        shadowOf(app.getPackageManager()).addIntentFilterForService(PLAY_BILLING, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app).setComponentNameAndServiceForBindService(PLAY_BILLING, new UnpaidBilling());

        Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("catchii://diamonds"))).setup();
        ShadowLooper.idleMainLooper();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        View error = wallet.findViewById(R.id.fl_error);
        assertEquals(View.GONE, error.getVisibility());
        WebView web = pageView((View) error.getParent(), error);
        ShadowWebView page = shadowOf(web);

        // The page's products: none asked is refused at once; the stand-in's unpaid answer reaches the page.
        JsBridgeWebInterface bridge = (JsBridgeWebInterface) page.getJavascriptInterface("bgo_bridge");
        bridge.postMessageToNative("{\"method\":\"getGoogleSkuList\",\"id\":\"1\",\"params\":{\"sku_id_list\":[]}}");
        waitFor(() -> answer(page).contains("request sku list is empty"));
        bridge.postMessageToNative("{\"method\":\"getGoogleSkuList\",\"id\":\"2\",\"params\":{\"sku_id_list\":[\"diamond_60\",\"diamond_300\"]}}");
        waitFor(() -> answer(page).contains("do not support pay"));
        String answered = answer(page);

        // Play's connection is lost: the page is not answered again.
        List<ServiceConnection> bound = new ArrayList<>(shadowOf(app).getBoundServiceConnections());
        assertTrue(!bound.isEmpty());
        for (ServiceConnection connection : bound) {
            connection.onServiceDisconnected(PLAY_BILLING);
        }
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertSame(answered, answer(page));

        // The page asks to save images it cannot give: text that is not base64, an address that is not
        // http(s). Each is answered with its error.
        bridge.postMessageToNative("{\"method\":\"saveImage\",\"id\":\"3\",\"params\":{\"imageBase64\":\"data:image/png;base64,AAAAA\"}}");
        waitFor(() -> answer(page).contains("decode bitmap fail"));
        bridge.postMessageToNative("{\"method\":\"saveImage\",\"id\":\"4\",\"params\":{\"imageUrl\":\"ftp://pages.example/a.png\"}}");
        waitFor(() -> answer(page).contains("url invalid"));

        // The page reports a stat event to be sent now (upload "1"): the page is answered with success.
        bridge.postMessageToNative("{\"method\":\"nativeStatisReport\",\"id\":\"5\",\"params\":{\"url\":\"https://pages.example/a\",\"eventId\":\"click\",\"data\":\"{\\\"k\\\":\\\"v\\\"}\",\"upload\":\"1\"}}");
        waitFor(() -> answer(page).contains("\\\"id\\\":\\\"5\\\",\\\"result\\\""));

        // The page fails to load: the error layout shows.
        page.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://pages.example/live/pages/other/act-83496-rYfiff/index.html");
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    /** The page's web view: the one outside the error layout (which holds a view of the same layout). */
    private static WebView pageView(View view, View error) {
        if (view == error) {
            return null;
        }
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = pageView(((ViewGroup) view).getChildAt(i), error);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The bridge's last message to the page. */
    private static String answer(ShadowWebView page) {
        String url = page.getLastLoadedUrl();
        return url == null ? "" : url;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Play's billing service as the stand-in: every call is answered BILLING_UNAVAILABLE (3), that is unpaid. */
    private static final class UnpaidBilling extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.android.vending.billing.IInAppBillingService");
                return true;
            }
            reply.writeNoException();
            reply.writeInt(3);
            return true;
        }
    }
}
