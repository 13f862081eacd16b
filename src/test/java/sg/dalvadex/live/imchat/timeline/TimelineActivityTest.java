package sg.dalvadex.live.imchat.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sg.cymeza.voicechat.DatabaseOperator;
import sg.cymeza.voicechat.DatabaseUtils;
import sg.cymeza.voicechat.DbCursorStore;
import sg.cymeza.voicechat.ImSdkInitializer;
import sg.cymeza.voicechat.LoginStateManager;
import sg.cymeza.voicechat.R;
import sg.cymeza.voicechat.ThreadHandlers2;
import sg.dalvadex.live.MainActivity;
import sg.ixvalin.sdk.message.datatype.ImMessage;

/** A signed-in user opens a one-to-one chat, types a text and sends it: the message is stored in the chat. */
@RunWith(RobolectricTestRunner.class)
public class TimelineActivityTest {

    @Test
    public void sendingATextStoresItInTheChat() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature("00")};
        LoginStateManager.INSTANCE.setVisitor(7, false);
        LoginStateManager.INSTANCE.setRegisterUid(1234);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        idle();
        // The startup starts the IM SDK once linkd connects, which it can't here: the test starts it as the startup does,
        // on a plain message database (SQLCipher's native library doesn't load on the host).
        DbCursorStore.INSTANCE.getPrefsProvider().invoke().edit().putInt("key_im_sdk_db_encrypted_status_1234", 0).commit();
        new ImSdkInitializer().invoke();
        idle();

        TimelineActivity.startTimeline(main, 5678L, null, false, 0, 0);
        Intent start = shadowOf(main).getNextStartedActivity();
        TimelineActivity chat = Robolectric.buildActivity(TimelineActivity.class, start).setup().get();
        idle();

        // The :service process's IM manager (not built here) gives the chat side its user through the IM provider.
        DatabaseOperator.updateUid(app, 1, 1234, false, null);
        idle();

        ((EditText) chat.findViewById(R.id.timeline_input)).setText("hello");
        chat.findViewById(R.id.timeline_txt_send_btn).performClick();
        shadowOf(ThreadHandlers2.getMessageHandler().getLooper()).idle();

        // Stored in the user's message database as the chat's newest message (the network send needs the IM server).
        ImMessage sent = DatabaseUtils.queryLastViewMessage(app, 5678L, 1234);
        assertEquals("hello", sent.content);
        assertEquals(1234, sent.uid);

        // The chat's list takes the updates after the send: no layout pass is left unfinished.
        idle();
        assertFalse(chat.timelineFragment.recyclerView.isComputingLayout());
        // and the sent message stays in it.
        assertTrue(chat.timelineFragment.recyclerView.getAdapter().getItemCount() > 0);
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(ThreadHandlers2.getMessageHandler().getLooper()).idle();
        }
        ShadowLooper.idleMainLooper();
    }
}
