package sg.cymeza.voicechat;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sg.ixvalin.sdk.message.datatype.ImChatItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatEntranceIndexTest {
    @Test
    public void aChatReadAgainAtAnotherLevelIsNoLongerItsOldLevelsLatest() {
        ChatEntranceIndex index = new ChatEntranceIndex();
        ImChatItem chat = new ChatRecordData();
        chat.chatId = 42L;
        chat.setShowLevel(1);
        index.putChatItem(0L, chat);
        assertSame(chat, index.getLatestItem(1));

        // The chat list is read again (addChats with replace) and the chat now sits at level 2.
        ImChatItem reread = new ChatRecordData();
        reread.chatId = 42L;
        reread.setShowLevel(2);
        index.putChatItem(0L, reread);
        assertNull(index.getLatestItem(1));
        assertSame(reread, index.getLatestItem(2));
    }
}
