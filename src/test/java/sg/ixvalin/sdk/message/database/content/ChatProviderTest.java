package sg.ixvalin.sdk.message.database.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.Signature;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.ImSdkDbEncryptedStatus;
import sg.cymeza.voicechat.LoginStateManager;
import sg.dalvadex.live.MainActivity;

/**
 * The chat and message providers answer a signed-in user's queries before the IM side has started: on the encrypted
 * database, whose native library is absent here, with no cursor; on a plain database, with its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatProviderTest {

    @Test
    public void theProvidersAnswerWithOrWithoutTheEncryptedDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ShadowLooper.idleMainLooper();
        ContentResolver resolver = app.getContentResolver();

        // A new user's database is the encrypted one, which can't open without SQLCipher's library.
        assertNull(resolver.query(ChatProvider.getBaseUriBuilder(1234).build(), null, null, null, null));
        assertNull(resolver.query(MessageProvider.getBaseUriBuilder(1234).build(), null, null, null, null));

        // A user whose messages are stored plain gets the plain database: no messages yet, the default chats.
        ImSdkDbEncryptedStatus.plain(5678);
        try (Cursor messages = resolver.query(MessageProvider.getBaseUriBuilder(5678).build(), null, null, null, null)) {
            assertEquals(0, messages.getCount());
        }
        try (Cursor chats = resolver.query(ChatProvider.getBaseUriBuilder(5678).build(), null, null, null, null)) {
            assertEquals(10, chats.getCount());
        }
    }

    @Test
    public void aChatsDeleteWithAnOrSelectionStaysInItsChat() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(6789);
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ShadowLooper.idleMainLooper();
        ContentResolver resolver = app.getContentResolver();
        ImSdkDbEncryptedStatus.plain(6789);

        // Of the ten default chats (all of type 5), only chat 3's row goes: the OR stays inside the caller's selection.
        assertEquals(1, resolver.delete(ChatProvider.getBaseUriBuilder(6789).appendPath("chat_id").appendPath("3").build(),
                "chatType = ? OR chatType = ?", new String[] {"1", "5"}));
        try (Cursor chats = resolver.query(ChatProvider.getBaseUriBuilder(6789).build(), null, null, null, null)) {
            assertEquals(9, chats.getCount());
        }
    }
}
