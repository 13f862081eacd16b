package sg.dalvadex.live.database.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.FollowCache;
import sg.cymeza.voicechat.FollowCacheLoader;
import sg.cymeza.voicechat.FollowUpdater;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // as MyApplication.onCreate does
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static ContentValues row(int uid, int relation) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("relation", relation);
        return values;
    }

    @Test
    public void aFollowWrittenThroughTheProviderReachesTheCache() {
        resolver.insert(FollowProvider.CONTENT_URI, row(42, 0));
        new FollowUpdater(42).run();

        FollowCache cache = FollowCache.getInstance();
        new FollowCacheLoader(cache).run();

        assertTrue(cache.loaded);
        assertEquals(2, cache.getRelation(42));
        assertFalse(cache.isFollowing(42));
    }

    @Test
    public void bulkInsertReplacesOnlyRowsFlaggedForReplaceAndUidQueriesSeeOneRow() {
        ContentValues replace = row(7, 1);
        replace.put("__sql_insert_or_replace__", true);
        assertEquals(2, resolver.bulkInsert(FollowProvider.CONTENT_URI, new ContentValues[] {row(7, 0), row(8, 0)}));
        assertEquals(1, resolver.bulkInsert(FollowProvider.CONTENT_URI, new ContentValues[] {replace, row(8, 1)}));

        Uri uid7 = Uri.withAppendedPath(FollowProvider.UID_CONTENT_URI, "7");
        try (Cursor cursor = resolver.query(uid7, new String[] {"relation"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1, cursor.getInt(0));
        }
        assertEquals(1, resolver.delete(uid7, "relation = ?", new String[] {"1"}));
        assertEquals(0, resolver.delete(Uri.parse("content://sg.cymeza.voicechat.provider.follow/other"), null, null));
    }
}
