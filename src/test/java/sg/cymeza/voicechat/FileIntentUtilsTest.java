package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileIntentUtilsTest {
    @Test
    public void viewIntentSharesTheFileThroughTheAppsFileProvider() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        file.createNewFile();

        Intent intent = FileIntentUtils.createOneShotViewIntent(file.getPath(), "video/mp4");

        Uri uri = intent.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("sg.cymeza.voicechat.android7.fileprovider", uri.getAuthority());
        assertEquals("video/mp4", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
