package sg.dalvadex.live.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sg.dalvadex.live.home.HomeJobSteps.*;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.personal.third.setting.PersonalSettingActivity;
import sg.ixvalin.live.uidesign.dialog.alert.CommonCustomDialog;

/**
 * A signed-in user goes from the me tab's settings to the account manager, its phone row, and the
 * "change number" row. The bound-number verify screen opens and asks for a pin code at once; while
 * that request runs the screen shows the progress, not an error dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class PhoneBindLoadingTest {

    @Test
    public void changeNumberOpensTheVerifyScreenWithItsPinRequestInProgress() throws Exception {
        login(6591281001L);
        MainActivity main = start();
        tap(main.findViewById(R.id.rl_me));
        tap(main.findViewById(R.id.person_function_setting));
        tap(open(PersonalSettingActivity.class).findViewById(R.id.common_setting_item_account_manager));
        tap(open(AccountManagerActivity.class).findViewById(R.id.common_manager_item_phone));
        PhoneAccountManagerActivity phone = open(PhoneAccountManagerActivity.class);

        tap(phone.findViewById(R.id.account_view1));

        assertTrue(phone.findViewById(R.id.login_button).isShown());
        assertTrue(phone.progressDialog != null && phone.progressDialog.isDialogShowing());
        for (Fragment fragment : phone.getSupportFragmentManager().getFragments()) {
            assertFalse("error dialog shown", fragment instanceof CommonCustomDialog);
        }
    }
}
