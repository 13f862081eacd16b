package sg.cymeza.voicechat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UriUtilsTest {
    private static final String AUTHORITY = "sg.cymeza.voicechat.imservice";

    @Before
    public void giveTheLoggerItsContext() {
        // as MyApplication does before anything logs
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void providerUriCarriesTheOpCodeBackToTheProvider() {
        Uri uri = UriUtils.buildContentUri(7, AUTHORITY, "type_key").build();
        assertEquals("content://" + AUTHORITY + "/type_key/7", uri.toString());
        assertEquals(7L, UriUtils.getPathParameter(uri, "type_key"));

        Uri negative = UriUtils.buildContentUri(-1, AUTHORITY, "type_key").build();
        assertEquals(4294967295L, UriUtils.getPathParameter(negative, "type_key"));
    }

    @Test
    public void uidIsTheSecondSegmentWhateverItsName() {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/chats/123456/messages");
        assertEquals(123456L, UriUtils.getPathParameter(uri, "uid"));
    }

    @Test
    public void missingOrNonNumericValuesReadAsZero() {
        assertEquals(0L, UriUtils.getPathParameter(Uri.parse("content://a/type_key"), "type_key"));
        assertEquals(0L, UriUtils.getPathParameter(Uri.parse("content://a/type_key/x1"), "type_key"));
        assertEquals(0L, UriUtils.getPathParameter(Uri.parse("content://a/other/5"), "type_key"));
        assertEquals(0L, UriUtils.getPathParameter(null, "uid"));
    }
}
