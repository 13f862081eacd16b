package sg.dalvadex.live.debugtool.imsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.debugtool.setting.view.DebugToolsSettingActivity;
import sg.dalvadex.live.debugtool.setting.view.DebugToolsSettingFragment;
import sg.dalvadex.live.imchat.timeline.TimelineActivity;

/**
 * The debug tools' "IMSDK Test Page" row opens the IM SDK debug screen, which shows the user's
 * database state, dumps the message database to the cache directory and refuses an empty uid list;
 * its uid lookup opens the chat of a typed uid and ignores an empty field.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSdkDebugActivityTest {

    @Test
    public void theImSdkRowOpensTheScreenThatDumpsTheMessageDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        ImSdkDebugActivity screen = openImSdkPage(main);
        assertEquals("uid: 1234, encrypted db: false", screen.getBinding().imDebugTv12.getText().toString());

        // Two database files of the user: the plain one and its "-back" copy go to the cache.
        File databases = new File(app.getApplicationInfo().dataDir, "databases");
        databases.mkdirs();
        Files.write(new File(databases, "message_u1234.db").toPath(), "plain".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(databases, "message_u1234.db-back").toPath(), "backup".getBytes(StandardCharsets.UTF_8));
        screen.getBinding().imDebugBt12.performClick();
        File cache = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        File dumped = new File(cache, "message_u1234.db-back");
        for (int i = 0; i < 100 && !"dump to sd cache success".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("dump to sd cache success", ShadowToast.getTextOfLatestToast());
        assertEquals("plain", new String(Files.readAllBytes(new File(cache, "message_u1234.db").toPath()), StandardCharsets.UTF_8));
        assertEquals("backup", new String(Files.readAllBytes(dumped.toPath()), StandardCharsets.UTF_8));

        // "send to each" with an empty uid list sends nothing.
        screen.getBinding().imDebugBt16.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("uid list is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUidLookupOpensTheChatOfATypedUidAndIgnoresAnEmptyField() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        ImSdkDebugActivity screen = openImSdkPage(main);

        // The screen's own start (its permission request) is not what is checked here.
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        // An empty uid field: the lookup opens nothing and the screen stays.
        screen.getBinding().uidInput.setText("");
        screen.getBinding().imDebugBt14.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        // A typed uid opens that user's chat.
        screen.getBinding().uidInput.setText("5678");
        screen.getBinding().imDebugBt14.performClick();
        ShadowLooper.idleMainLooper();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals(TimelineActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(5678L, chat.getLongExtra("chat_id", 0L));
    }

    /** The home logo opens the debug tools; the debug page ("am4") unfolds and its last row opens the IM SDK screen. */
    static ImSdkDebugActivity openImSdkPage(MainActivity main) {
        main.findViewById(R.id.iv_logo).performClick();
        DebugToolsSettingActivity tools = Robolectric.buildActivity(DebugToolsSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ((DebugToolsSettingFragment) tools.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        rowWithText(list, "am4").performClick();
        ShadowLooper.idleMainLooper();
        rowWithText(list, "IMSDK Test Page").performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(tools).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ImSdkDebugActivity.class.getName(), opened.getComponent().getClassName());
        ImSdkDebugActivity screen = Robolectric.buildActivity(ImSdkDebugActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The list row (laid out on screen) that shows a text view with [text], or null. */
    private static View rowWithText(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, text)) {
                return row;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
