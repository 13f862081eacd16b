package sg.dalvadex.live.login.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.login.phone.LoginPhoneActivity;

/**
 * The login page lists its channels (facebook, google, phone); picking phone opens the phone login.
 * Picking google on a host without Play services shows Play's own dialog and the failure toast, and
 * a second pick shows the dialog again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPageActivityTest {

    @Test
    public void thePhoneChannelOpensThePhoneLogin() {
        LoginStateManager.INSTANCE.setVisitor(7, true);
        LoginStateManager.INSTANCE.setRegisterUid(7);
        ActivityController<LoginPageActivity> controller = Robolectric.buildActivity(LoginPageActivity.class, new Intent()).setup();
        LoginPageActivity page = controller.get();
        ShadowLooper.idleMainLooper();

        RecyclerView.Adapter adapter = ((RecyclerView) page.findViewById(R.id.list)).getAdapter();
        assertEquals(3, adapter.getItemCount());
        RecyclerView.ViewHolder phone = adapter.createViewHolder(page.findViewById(R.id.list), adapter.getItemViewType(2));
        adapter.bindViewHolder(phone, 2);
        phone.itemView.performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void theGoogleChannelWithoutPlayServicesShowsPlaysDialogEachTime() {
        LoginStateManager.INSTANCE.setVisitor(7, true);
        LoginStateManager.INSTANCE.setRegisterUid(7);
        ActivityController<LoginPageActivity> controller = Robolectric.buildActivity(LoginPageActivity.class, new Intent()).setup();
        LoginPageActivity page = controller.get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.findViewById(R.id.list);
        RecyclerView.ViewHolder google = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(google, 1);

        google.itemView.performClick();
        ShadowLooper.idleMainLooper();
        Dialog first = ShadowDialog.getLatestDialog();
        assertNotNull(first);
        assertTrue(first.isShowing());
        assertEquals(page.getString(R.string.a_z), String.valueOf(ShadowToast.getTextOfLatestToast()));
        first.dismiss();

        google.itemView.performClick();
        ShadowLooper.idleMainLooper();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertEquals(2, ShadowToast.shownToastCount());
        controller.pause().stop().destroy();
    }
}
