package sg.dalvadex.live.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.LoginStateManager;
import sg.dalvadex.live.manager.payment.WalletActivity;

/** A catchii:// link opened by a signed-in user, once the YY service is bound, reaches its page. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    @Test
    public void aWalletLinkOpensTheWallet() {
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("catchii://diamonds"));
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
    }
}
