package sg.dalvadex.live.post.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.AccountSession;
import sg.cymeza.voicechat.IGetPinListener;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ServiceGlobals;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.cymeza.voicechat.devserver.DevServer;
import sg.cymeza.voicechat.devserver.DevServerSetup;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.SplashActivity;
import sg.dalvadex.live.post.list.PersonalPostActivity;

/**
 * A user signed in at the stand-in opens the me tab's posts row (its own post list, empty), taps the
 * list's publish button: the post ban query (800541) finds no ban and the post type menu shows; its text
 * row opens the publish screen. The Post button is off while the text is empty; with text, a tap shows the
 * loading overlay while the check (330781) and the publish (320029) go out; the answers close the screen.
 * A second post the same way; back on the list, a refresh (323613) shows both, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevServerSetup.HostApplication.class)
public class PostPublishActivityTest {
    private static final long PHONE = 6591239001L;

    @Test
    public void tappingPostPublishesTheText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        login(DevServerSetup.server, PHONE);
        MainActivity main = start();
        main.findViewById(sg.cymeza.voicechat.R.id.rl_me).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        idle();

        // The me page's posts row opens the user's own post list.
        tap(main.findViewById(R.id.ll_post_more));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalPostActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<PersonalPostActivity> listController = Robolectric.buildActivity(PersonalPostActivity.class, next).setup();
        PersonalPostActivity list = listController.get();
        idle();

        publish(list, "My first post");
        publish(list, "Second one");

        // Back on the list: its refresh shows both posts, the newest first.
        listController.pause().resume();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).size() >= 2);
        assertEquals(List.of("Second one", "My first post"), texts(list));
    }

    /** The launcher intent through SplashActivity to the main screen. */
    public static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** The list's publish button, the menu's text row, the text typed, then the Post button. */
    public static void publish(PersonalPostActivity list, String text) throws Exception {
        tap(list.findViewById(R.id.tv_publish));
        waitFor(() -> menuRows(list) != null && menuRows(list).getChildCount() > 0);
        tap(menuRows(list).getChildAt(0));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull(next);
        PostPublishActivity publish = Robolectric.buildActivity(PostPublishActivity.class, next).setup().get();
        idle();
        View overlay = publish.findViewById(sg.cymeza.voicechat.post.R.id.layout_loading);
        assertFalse(overlay.isShown());

        EditText content = publish.findViewById(sg.cymeza.voicechat.post.R.id.et_content);
        View post = publish.findViewById(sg.cymeza.voicechat.post.R.id.tv_post);
        content.setText("   ");
        idle();
        assertFalse(post.isEnabled());
        content.setText(text);
        idle();
        assertTrue(post.isEnabled());
        post.performClick();
        // The publish runs (server check, then the send) behind its overlay, which shows only now.
        assertTrue(overlay.isShown());
        waitFor(publish::isFinishing);
    }

    private static RecyclerView menuRows(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View decor = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                RecyclerView rows = decor.findViewById(R.id.menu_dialog_recycle_view);
                if (rows != null) {
                    rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST));
                    rows.layout(0, 0, 320, rows.getMeasuredHeight());
                    return rows;
                }
            }
        }
        return null;
    }

    /** The post texts the list shows, top to bottom. */
    public static List<String> texts(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 320, rows.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = rows.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null && content.isShown()) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    /** A tap on a view the user sees: laid out, with a size. */
    public static void tap(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 2000);
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        idle();
    }

    public static void login(DevServer server, long phone) throws Exception {
        DevServerSetup.bindService();
        idle();
        Results results = new Results();
        assertTrue(ServiceGlobals.getLbsManager().requestPin(phone, (byte) 0, false, false, 0, 1, results));
        assertEquals("pin ok", results.next());
        byte[] code = server.pinCodeSentTo(phone).getBytes(StandardCharsets.UTF_8);
        ServiceGlobals.yyService.loginWithSecret(phone, code, false, (byte) 0, false, 1, (byte) 0, 0, results);
        assertEquals("login ok", results.next());
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(100);
        }
    }

    public static void idle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(ThreadHandlers2.getMessageHandler().getLooper()).idle();
        }
        ShadowLooper.idleMainLooper();
    }

    private static final class Results extends IGetPinListener.Stub implements AccountSession {
        private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);

        @Override
        public void onGetPinSuccess(int resCode, String smsTemplate, int channelCode, long reqId, String gateway,
                int requestType, String flashCallPrefix, int requiredPinCodeType, String redirectUrl) {
            results.add("pin ok");
        }

        @Override
        public void onGetPinFailed(int reason, int requestType, int requiredPinCodeType) {
            results.add("pin failed " + reason);
        }

        @Override
        public void onOpSuccess() {
            results.add("login ok");
        }

        @Override
        public void onLoginResult(int code, String data) {
            results.add("login failed " + code);
        }

        String next() throws InterruptedException {
            return results.poll(20, TimeUnit.SECONDS);
        }
    }
}
