package sg.dalvadex.live.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.yy.iheima.util.Country;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.FileStreams;
import sg.ixvalin.live.uidesign.dialog.alert.CommonCustomDialog;

/**
 * The bound-number verify screen asks for a pin code as it opens (type 12, as the phone manager's
 * "change number" row opens it); while that request runs the screen shows the progress, not an
 * error dialog. A rule test: the row's own path stops earlier, its bundle carries no country.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindLoadingTest {

    @Test
    public void theVerifyScreensPinRequestShowsProgressNotAnError() {
        PhoneAccountManagerActivity activity = Robolectric.buildActivity(PhoneAccountManagerActivity.class).setup().get();
        Bundle bundle = FileStreams.pinBundle("", PhoneManagerFragment.VERIFY_BOUND_PHONE, (byte) 5);
        bundle.putParcelable("country", new Country("SG", "65", "Singapore"));

        activity.switchFragment(5, bundle);
        ShadowLooper.idleMainLooper();

        assertTrue(activity.progressDialog != null && activity.progressDialog.isDialogShowing());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertFalse("error dialog shown", fragment instanceof CommonCustomDialog);
        }
    }
}
