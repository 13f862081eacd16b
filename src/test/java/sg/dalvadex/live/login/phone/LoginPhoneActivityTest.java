package sg.dalvadex.live.login.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.login.page.LoginPageActivity;

/** A visitor's phone login: the number page hands a checked number to the login step, which asks the account side. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {

    @Test
    public void aValidNumberGoesToTheAccountSide() {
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

        number.setText("91234567");
        login.findViewById(R.id.btn_action).performClick();
        ShadowLooper.idleMainLooper();
        // The login step took the number and its country to ask whether it is registered.
        assertEquals("91234567", login.getPhoneViewModel().getRecentPhone().getValue());
        assertEquals("SG", login.getPhoneViewModel().getCurrentCountry().getValue().code);
    }
}
