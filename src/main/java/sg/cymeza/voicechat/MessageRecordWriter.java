/*
 * Writes summary columns for one ImChatItem into the chats row whose chatId matches: the chat type
 * goes in extra_data5 and the source message's id and time go in extra_data6, extra_data7,
 * extra_data13 and extra_data14; items that are also TreeNode instances are skipped.
 */
package sg.cymeza.voicechat;

import android.content.ContentValues;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.ixvalin.sdk.message.datatype.ImMessage;

public final class MessageRecordWriter implements ValueConsumer {
    public final SQLiteDatabaseWrapper database;

    public MessageRecordWriter(SQLiteDatabaseWrapper database) {
        this.database = database;
    }

    @Override
    public final void accept(Object record) {
        ImChatItem chatRecord = (ImChatItem) record;
        if (chatRecord instanceof TreeNode) {
            return;
        }

        byte chatKind = chatRecord.chatType;
        ContentValues values = new ContentValues();

        ImMessage sourceMessage = chatRecord.copySourceMessage();
        ImChatItem defaultItem = ImChatItem.INSTANCE;

        values.put("extra_data5", Byte.valueOf(chatKind));

        long sourceTime = 0;

        // Store the id and time of the chat's source message, or zeros when there is none
        if (sourceMessage != null) {
            values.put("extra_data6", Long.valueOf(sourceMessage.id));
            values.put("extra_data7", Long.valueOf(sourceMessage.time));
            values.put("extra_data13", Long.valueOf(sourceMessage.id));
            sourceTime = sourceMessage.time;
        } else {
            values.put("extra_data6", 0L);
            values.put("extra_data7", 0L);
            values.put("extra_data13", 0L);
        }

        // extra_data14 always equals extra_data7: the source message time, or 0 when there is
        // none.
        values.put("extra_data14", sourceTime);

        // chatId is concatenated into the clause as text, and the null argument array means no
        // values are bound.
        String whereClause = "chatId = " + chatRecord.chatId;
        database.update("chats", values, whereClause, null);
    }
}
