package sg.dalvadex.live.personal.third.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.personal.second.profileedit.ProfileEditActivity;

/** The me tab's profile editor: a bio typed in the input screen comes back on confirm and shows on the editor; an empty one shows the hint. */
@RunWith(RobolectricTestRunner.class)
public class SettingInfoInputActivityTest {

    private static SettingInfoInputActivity openBioInput(ProfileEditActivity editor) {
        editor.findViewById(R.id.profile_edit_bio).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SettingInfoInputActivity.class.getName(), request.intent.getComponent().getClassName());
        SettingInfoInputActivity input = Robolectric.buildActivity(SettingInfoInputActivity.class, request.intent).setup().get();
        ShadowLooper.idleMainLooper();
        return input;
    }

    private static void confirm(ProfileEditActivity editor, SettingInfoInputActivity input, String bio) {
        ((EditText) input.findViewById(R.id.edit_input_content)).setText(bio);
        input.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        shadowOf(editor).receiveResult(input.getIntent(), Activity.RESULT_OK, shadowOf(input).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aConfirmedBioShowsOnTheProfileEditor() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_me).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.iv_person_info).performClick();
        ShadowLooper.idleMainLooper();
        ProfileEditActivity editor = Robolectric.buildActivity(ProfileEditActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper();

        confirm(editor, openBioInput(editor), "Hello, I sing");
        assertEquals("Hello, I sing", editor.getBinding().profileEditBio.getContentView().getText().toString());

        confirm(editor, openBioInput(editor), "");
        assertEquals(View.VISIBLE, editor.getBinding().profileEditBio.getHintLayout().getVisibility());
    }
}
