package sg.dalvadex.live.debugtool.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.debugtool.view.CacheCleanOldToolsActivity;
import sg.dalvadex.live.debugtool.view.GoWebTestFragment;
import sg.dalvadex.live.debugtool.view.VibrationActivity;

/**
 * The debug tools open from the home header's logo; the WebView page, unfolded, opens the web
 * test page, which refuses an empty address. The cache page's old clean tools show the cleaner's
 * limits and save new ones, refusing a size of 0 and a cleared interval.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsSettingActivityTest {

    @Test
    public void theHomeLogoOpensTheDebugToolsAndTheirWebTestPage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_logo).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(DebugToolsSettingActivity.class.getName(), opened.getComponent().getClassName());

        DebugToolsSettingActivity tools = Robolectric.buildActivity(DebugToolsSettingActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment hub = tools.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(hub instanceof DebugToolsSettingFragment);
        RecyclerView list = ((DebugToolsSettingFragment) hub).getListView();

        // The pages show folded: their titles only. A tap on one unfolds its rows.
        View webViewPage = rowWithText(list, "WebView Module");
        assertNotNull(webViewPage);
        assertEquals(null, rowWithText(list, "js bridge"));
        webViewPage.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(rowWithText(list, "js bridge"));

        // The page's "apa" row opens the web test page in place of the list.
        rowWithText(list, "apa").performClick();
        ShadowLooper.idleMainLooper();
        Fragment page = tools.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof GoWebTestFragment);

        // An empty address is refused with a toast.
        page.getView().findViewById(sg.cymeza.voicechat.debug.R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.oe), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowOpenedOnceIsListedFirstNextTime() {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, DebugToolsSettingActivity.class);
        DebugToolsSettingActivity tools = Robolectric.buildActivity(DebugToolsSettingActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ((DebugToolsSettingFragment) tools.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        // The first page is the device page: no history yet.
        assertEquals("alb", firstRowText(list));
        rowWithText(list, "归因相关").performClick();
        ShadowLooper.idleMainLooper();
        rowWithText(list, "Google S2S 立即触发").performClick();
        ShadowLooper.idleMainLooper();

        DebugToolsSettingActivity again = Robolectric.buildActivity(DebugToolsSettingActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list2 = ((DebugToolsSettingFragment) again.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        // The history page comes first, unfolded, with the row opened last time.
        assertEquals("a5k", firstRowText(list2));
        assertNotNull(rowWithText(list2, "Google S2S 立即触发"));
    }

    @Test
    public void theSearchListsTheRowsWhoseTitleStartsWithTheText() {
        Application app = RuntimeEnvironment.getApplication();
        DebugToolsSettingActivity tools = Robolectric.buildActivity(DebugToolsSettingActivity.class, new Intent(app, DebugToolsSettingActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        DebugToolsSettingFragment hub = (DebugToolsSettingFragment) tools.getSupportFragmentManager().findFragmentById(R.id.container);
        hub.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
        ShadowLooper.idleMainLooper();
        SearchDebugToolsDialog dialog = (SearchDebugToolsDialog) hub.getChildFragmentManager().findFragmentByTag("12");
        SearchDebugToolsFragment results = (SearchDebugToolsFragment) dialog.getChildFragmentManager().findFragmentById(dialog.binding.fragmentContainer.getId());

        // Case does not matter; the push page's four rows start with "push".
        dialog.binding.etSearch.setText("PUSH");
        ShadowLooper.idleMainLooper();
        assertEquals(4, results.getPreferenceScreen().getPreferenceCount());
        assertEquals("push 新版debug工具", results.getPreferenceScreen().getPreference(0).getTitle().toString());
        // An empty field shows nothing.
        dialog.binding.etSearch.setText("");
        ShadowLooper.idleMainLooper();
        assertEquals(0, results.getPreferenceScreen().getPreferenceCount());
    }

    @Test
    public void theOldCacheCleanToolsShowAndSaveTheCleanerLimits() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_logo).performClick();
        DebugToolsSettingActivity tools = Robolectric.buildActivity(DebugToolsSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ((DebugToolsSettingFragment) tools.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        rowWithText(list, "Cache").performClick();
        ShadowLooper.idleMainLooper();
        rowWithText(list, "Cache clean tools (old)").performClick();
        Intent opened = shadowOf(tools).getNextStartedActivity();
        assertEquals(CacheCleanOldToolsActivity.class.getName(), opened.getComponent().getClassName());
        CacheCleanOldToolsActivity old = Robolectric.buildActivity(CacheCleanOldToolsActivity.class, opened).setup().get();

        // The cleaner's limits show: the interval at once, the size and the scanned total from the IO pool.
        assertEquals("5", old.minModifiedTimeInput.getText().toString());
        long deadline = System.currentTimeMillis() + 10_000;
        while (old.totalCacheSizeView.getText().length() == 0) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("100", old.maxCacheSizeInput.getText().toString());
        assertTrue(old.totalCacheSizeView.getText().toString().endsWith("MB"));

        // A size of 0 is refused; a size and an interval above 0 are saved.
        old.maxCacheSizeInput.setText("0");
        old.findViewById(sg.cymeza.voicechat.debug.R.id.btn_debug_save_max_cache).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("最大缓存容量数值必须大于0！！", ShadowToast.getTextOfLatestToast());
        old.maxCacheSizeInput.setText("200");
        old.minModifiedTimeInput.setText("10");
        old.findViewById(sg.cymeza.voicechat.debug.R.id.btn_debug_save_min_modified_time).performClick();
        android.content.SharedPreferences saved = sg.cymeza.voicechat.MMKVFactory.getPrefs("key_app_run_time");
        assertEquals(200, saved.getInt("key_max_cache_memory", 0));
        assertEquals(10, saved.getInt("key_min_modified_interval", 0));
        assertEquals(600_000L, sg.cymeza.voicechat.FileStorageCleaner2.Defaults.DEFAULT.maxAgeMillis);
    }

    @Test
    public void theOldCacheCleanToolsRefuseAClearedInterval() {
        Application app = RuntimeEnvironment.getApplication();
        DebugToolsSettingActivity tools = Robolectric.buildActivity(DebugToolsSettingActivity.class, new Intent(app, DebugToolsSettingActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ((DebugToolsSettingFragment) tools.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        rowWithText(list, "Cache").performClick();
        ShadowLooper.idleMainLooper();
        rowWithText(list, "Cache clean tools (old)").performClick();
        CacheCleanOldToolsActivity old = Robolectric.buildActivity(CacheCleanOldToolsActivity.class, shadowOf(tools).getNextStartedActivity()).setup().get();

        // The user clears the interval and saves a valid size: the toast asks for an interval above 0.
        old.maxCacheSizeInput.setText("200");
        old.minModifiedTimeInput.setText("");
        old.findViewById(sg.cymeza.voicechat.debug.R.id.btn_debug_save_min_modified_time).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("最小修改时间间隔必须大于0！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVibrationTestTakesANegativeStrengthAsItIsTyped() {
        Application app = RuntimeEnvironment.getApplication();
        DebugToolsSettingActivity tools = Robolectric.buildActivity(DebugToolsSettingActivity.class, new Intent(app, DebugToolsSettingActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ((DebugToolsSettingFragment) tools.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        rowWithText(list, "Debug screens").performClick();
        ShadowLooper.idleMainLooper();
        rowWithText(list, "Vibration test").performClick();
        Intent opened = shadowOf(tools).getNextStartedActivity();
        assertEquals(VibrationActivity.class.getName(), opened.getComponent().getClassName());
        VibrationActivity vibration = Robolectric.buildActivity(VibrationActivity.class, opened).setup().get();
        // The field takes -1..255: the "-" typed first is not a number yet and changes nothing.
        vibration.binding.nameInput.setText("-");
        vibration.binding.nameInput.setText("-1");
        assertEquals("-1", vibration.binding.submitButton.getText().toString());
    }

    private static String firstRowText(RecyclerView list) {
        rowWithText(list, "");
        View row = list.getChildAt(0);
        TextView title = row.findViewById(android.R.id.title);
        return title.getText().toString();
    }

    /** The list row (laid out on screen) that shows a text view with [text], or null. */
    static View rowWithText(RecyclerView list, String text) {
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
