package sg.dalvadex.live.debugtool.view.fileexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import sg.cymeza.voicechat.debug.R;
import sg.dalvadex.live.debugtool.view.textviewer.TextViewerActivity;

/**
 * The debug file explorer lists the app's data folder, opens a folder made there on a tap, and a
 * tap on a text file opens it in the text viewer, whose search finds a word in it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerActivityTest {

    @Test
    public void aTextFileOpensInTheTextViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The explorer opens on the parent of the external cache directory, the app's data folder.
        File root = app.getExternalCacheDir().getParentFile();
        File logs = new File(root, "logs");
        assertTrue(logs.mkdirs());
        Files.write(new File(logs, "a.txt").toPath(), "first line\nsecond word here".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(logs, "b.txt").toPath(), "other".getBytes(StandardCharsets.UTF_8));
        assertTrue(new File(logs, "empty").mkdirs());

        FileExplorerActivity explorer = Robolectric.buildActivity(FileExplorerActivity.class,
                new Intent(app, FileExplorerActivity.class)).setup().get();
        RecyclerView list = explorer.findViewById(R.id.recycler_view);

        rowNamed(list, "logs").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getItemCount());
        rowNamed(list, "empty").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, explorer.findViewById(R.id.empty_view).getVisibility());
        // Back goes up to the folder again.
        explorer.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getItemCount());

        rowNamed(list, "a.txt").performClick();
        Intent started = shadowOf(explorer).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), started.getComponent().getClassName());

        TextViewerActivity viewer = Robolectric.buildActivity(TextViewerActivity.class, started).setup().get();
        TextView content = viewer.findViewById(R.id.content);
        // The file is read on a background thread; the text arrives on the main thread.
        for (int i = 0; i < 200 && content.getText().length() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("first line\nsecond word here", content.getText().toString());

        // Searching with nothing typed only tells the user; a typed word is found.
        shadowOf(viewer).clickMenuItem(R.id.action_search);
        viewer.findViewById(R.id.forward).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(viewer.getString(R.string.ap2), ShadowToast.getTextOfLatestToast());
        ((TextView) viewer.findViewById(R.id.search_edit)).setText("word");
        viewer.findViewById(R.id.forward).performClick();
        assertEquals(18, viewer.matchIndex);
    }

    private static View rowNamed(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.textView_frag_file_fileList_item_title);
            if (name.equals(title.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
