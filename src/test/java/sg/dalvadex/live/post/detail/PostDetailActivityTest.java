package sg.dalvadex.live.post.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.post.list.struct.PostInfoStruct;
import sg.dalvadex.live.post.list.struct.PostUserInfoStruct;

/** A post opened from a post list shows its author and text on the post detail page. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

    @Test
    public void anOpenedPostShowsItsText() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Sunset at the pier", openAndRead(main, post(9001L, 5678, "Sunset at the pier", "Ann")));
        assertEquals("First snow this year", openAndRead(main, post(9002L, 5679, "First snow this year", "Bo")));
    }

    private static PostInfoStruct post(long id, int uid, String text, String author) {
        return new PostInfoStruct(id, uid, 0, text, 1700000000L, 1700000000L, 1, new ArrayList<>(), 3, 3, 0, 2, false,
                new PostUserInfoStruct(author, "1", "", 0, 0, null, "SG"), "SG", null, "", 0, null, false);
    }

    /**
     * Opens the post as a post list's row does (PostDetailActivity.Starter) and returns the text the page shows once
     * its title shows the author. The page then refreshes the post from the server; with none here that refresh fails,
     * so the page is read as it first shows the post, step by step on the main thread.
     */
    private static String openAndRead(MainActivity main, PostInfoStruct post) {
        PostDetailActivity.Starter.start(main, post, "1");
        Intent next = shadowOf(main).getNextStartedActivity();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, next).create().start().postCreate(null).resume().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        TextView author = detail.findViewById(R.id.tv_name);
        for (int i = 0; i < 50 && !looper.isIdle() && author.getText().length() == 0; i++) {
            looper.runOneTask();
        }
        assertEquals(post.getUserInfo().getNickName(), author.getText().toString());
        View page = detail.findViewById(android.R.id.content);
        page.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 320, 470);
        TextView content = detail.findViewById(R.id.tv_content);
        assertNotNull(content);
        return content.getText().toString();
    }
}
