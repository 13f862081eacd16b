package sg.dalvadex.live.debugtool.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.HTTPDManager;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.dalvadex.live.MainActivity;
import sg.dalvadex.live.filesync.FileSyncActivity;

/**
 * The debug tools' dev options open the file sync screen, whose start button starts the local file
 * server: it answers a range of a file (a suffix range too) with that range's bytes and length, and
 * a file that is not there, or lies outside the app's and the storage folders, with 404; such a file
 * is not deleted either. (Its own class: the rows it opens go into the tools' history.)
 */
@RunWith(RobolectricTestRunner.class)
public class FileSyncJobTest {

    @Test
    public void theFileSyncServerAnswersARangeOfAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        // As on a device, there is a shared storage (the server's storage access check reads it).
        ShadowEnvironment.addExternalDir("sdcard");
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_logo).performClick();
        DebugToolsSettingActivity tools = Robolectric.buildActivity(DebugToolsSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ((DebugToolsSettingFragment) tools.getSupportFragmentManager().findFragmentById(R.id.container)).getListView();
        DebugToolsSettingActivityTest.rowWithText(list, "Dev options").performClick();
        ShadowLooper.idleMainLooper();
        DebugToolsSettingActivityTest.rowWithText(list, "File sync").performClick();
        Intent opened = shadowOf(tools).getNextStartedActivity();
        assertEquals(FileSyncActivity.class.getName(), opened.getComponent().getClassName());
        FileSyncActivity sync = Robolectric.buildActivity(FileSyncActivity.class, opened).setup().get();
        View start = viewWithText(sync.getWindow().getDecorView(), "Start");
        start.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Stop", ((TextView) start).getText().toString());

        File file = new File(app.getFilesDir(), "range.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("0123456789".getBytes(StandardCharsets.UTF_8));
        }
        try {
            // The last four bytes, and the bytes from 3 on, each with its own length.
            HttpURLConnection tail = get(file.getAbsolutePath(), "bytes=-4");
            assertEquals(206, tail.getResponseCode());
            assertEquals("6789", body(tail));
            HttpURLConnection from3 = get(file.getAbsolutePath(), "bytes=3-");
            assertEquals(206, from3.getResponseCode());
            assertEquals("7", from3.getHeaderField("Content-Length"));
            assertEquals("3456789", body(from3));
            // A file that is not there is not found.
            assertEquals(404, get(file.getAbsolutePath() + ".gone", "bytes=-4").getResponseCode());
            File outside = File.createTempFile("outside", ".txt");
            outside.deleteOnExit();
            assertEquals(404, get(outside.getAbsolutePath(), "bytes=-4").getResponseCode());
            HttpURLConnection delete = (HttpURLConnection) new URL("http://127.0.0.1:" + HTTPDManager.port
                    + "/deleteFile?path=" + URLEncoder.encode(outside.getAbsolutePath(), "UTF-8")).openConnection();
            assertEquals(200, delete.getResponseCode());
            assertTrue(outside.exists());
        } finally {
            start.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Start", ((TextView) start).getText().toString());
    }

    private static HttpURLConnection get(String path, String range) throws Exception {
        URL url = new URL("http://127.0.0.1:" + HTTPDManager.port + "/file?path=" + URLEncoder.encode(path, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Range", range);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection;
    }

    private static String body(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[64];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
