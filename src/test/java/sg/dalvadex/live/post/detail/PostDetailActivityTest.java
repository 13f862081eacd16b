package sg.dalvadex.live.post.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.dalvadex.live.post.publish.PostPublishActivityTest.*;

import android.app.Application;
import android.content.pm.Signature;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.post.list.PersonalPostActivity;

/**
 * A user publishes a post from the me tab's post list; its row opens the post's detail, which shows the
 * text (its card without the list's like footer) and the like and comment row. A like counts 1
 * (321053); a blank comment is ignored, a comment (320541) shows under the post. Opened again, the page shows both as the stand-in stored them; a
 * second like tap takes the like back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class PostDetailActivityTest {

    @Test
    public void aPostIsOpenedLikedAndCommented() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        login(DevServerSetup.server, 6591239011L);
        MainActivity main = start();
        main.findViewById(R.id.rl_me).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        idle();
        tap(main.findViewById(R.id.ll_post_more));
        ActivityController<PersonalPostActivity> listController = Robolectric.buildActivity(PersonalPostActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PersonalPostActivity list = listController.get();
        idle();
        publish(list, "Sunset at the pier");
        listController.pause().resume();
        waitFor(() -> texts(list).size() == 1);

        PostDetailActivity detail = open(list);
        assertEquals(List.of("Sunset at the pier"), texts(detail));
        // The post card shows no second like: its footer is the list's, not the detail's.
        View cardLike = detail.findViewById(R.id.btn_like);
        assertTrue(cardLike == null || !cardLike.isShown());
        tap(detail.findViewById(R.id.tv_like));
        waitFor(() -> "1".equals(like(detail).getText().toString()));

        tap(detail.findViewById(R.id.tv_comment));
        DialogFragment input = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CommentInputDialog");
        View box = input.getDialog().getWindow().getDecorView();
        EditText text = box.findViewById(R.id.et_comment);
        text.setText("  ");
        box.findViewById(R.id.iv_send).performClick();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        idle();
        assertTrue(input.isAdded());
        text.setText("Lovely colours");
        box.findViewById(R.id.iv_send).performClick();
        waitFor(() -> texts(detail).contains("Lovely colours"));
        assertEquals(List.of("Sunset at the pier", "Lovely colours"), texts(detail).subList(0, 2));

        // Opened again: the like and the one comment come from the stand-in; a tap takes the like back.
        PostDetailActivity again = open(list);
        waitFor(() -> texts(again).contains("Lovely colours") && "1".equals(like(again).getText().toString()));
        assertEquals(List.of("Sunset at the pier", "Lovely colours"), texts(again).subList(0, 2));
        tap(like(again));
        waitFor(() -> "0".equals(like(again).getText().toString()));
    }

    /** Taps the list's post row; the detail it starts, once its like row shows. */
    private static PostDetailActivity open(PersonalPostActivity list) throws Exception {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        texts(list);
        tap((View) rows.findViewById(R.id.tv_content).getParent());
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> like(detail) != null && texts(detail).size() > 0);
        return detail;
    }

    private static TextView like(PostDetailActivity detail) {
        texts(detail);
        return detail.findViewById(R.id.tv_like);
    }
}
