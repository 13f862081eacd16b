package sg.dalvadex.live.post.publish;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.PostSelectListener;
import sg.cymeza.voicechat.post.R;
import sg.dalvadex.live.MainActivity;

/** A text post: the Post button is off while the text is empty; with text, tapping it starts the publish. */
@RunWith(RobolectricTestRunner.class)
public class PostPublishActivityTest {

    @Test
    public void tappingPostPublishesTheText() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        // The post type menu's first row: a text post.
        new PostSelectListener(main, "1").onItemClick(0, null);
        PostPublishActivity publish = Robolectric.buildActivity(PostPublishActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        EditText text = publish.findViewById(R.id.et_content);
        text.setText("");
        ShadowLooper.idleMainLooper();
        assertFalse(publish.findViewById(R.id.tv_post).isEnabled());

        text.setText("My first post");
        ShadowLooper.idleMainLooper();
        assertTrue(publish.findViewById(R.id.tv_post).isEnabled());
        publish.findViewById(R.id.tv_post).performClick();
        // The publish runs (server check, then the send) behind its progress overlay.
        assertTrue(publish.findViewById(R.id.layout_loading).isShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
