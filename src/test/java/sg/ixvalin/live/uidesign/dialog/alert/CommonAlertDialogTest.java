package sg.ixvalin.live.uidesign.dialog.alert;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.CommonAlertBuilder;
import sg.cymeza.voicechat.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonAlertDialogTest {
    @Before
    public void giveTheAppItsStores() {
        // as MyApplication does before any screen opens
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication(), null);
    }

    /** An alert closed and built again from the same builder shows the builder's custom view again. */
    @Test
    public void theCustomViewShowsAgainAfterTheAlertCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonAlertBuilder builder = new CommonAlertBuilder();
        builder.setTitle("title");
        TextView custom = new TextView(activity);
        builder.setCustomView(custom);

        CommonAlertDialog first = builder.build();
        first.show(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        first.doDismiss();
        ShadowLooper.idleMainLooper();

        CommonAlertDialog second = builder.build();
        second.show(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertSame(second.getWholeview().findViewById(R.id.customViewContainer), custom.getParent());
    }
}
