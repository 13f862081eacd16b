/*
 * Deletes one chat's folder on disk when a chat-history item is accepted. The item's chat id is
 * narrowed to an int, resolved to a chat directory under the app's base directory, and that
 * directory is removed recursively if it exists.
 */
package sg.cymeza.voicechat;

import java.io.File;

import sg.ixvalin.sdk.message.datatype.ImChatItem;
import sg.cymeza.voicechat.common.FileUtils;
import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment;

public final class FileDeleteConsumer implements ValueConsumer3<TimestampedItem> {
    public final HomeChatHistoryFragment fragment;

    public FileDeleteConsumer(HomeChatHistoryFragment homeChatHistoryFragment) {
        this.fragment = homeChatHistoryFragment;
    }

    @Override
    public final void accept(TimestampedItem item) {
        // A null item is ignored and nothing is deleted.
        if (item != null) {
            ImChatItem imChatItem = item.getConfig();
            ChatIdHelper.normalize(imChatItem.chatId);
            // The cast keeps only the low 32 bits of the chat id, and that value is the one the
            // directory lookup uses.
            int chatId = (int)imChatItem.chatId;
            File file = StringUtils3.getBaseDir(AppContext2.get());
            // A missing base directory or a missing chat directory ends the call without deleting
            // anything.
            if (file != null && (file = StringUtils3.getChatDir(file, chatId, false)) != null) {
                boolean bl = file.exists();
                if (bl) {
                    try {
                        // Any exception thrown during the delete is caught and dropped, so accept
                        // always returns normally.
                        FileUtils.deleteRecursively(file);
                    }
                    catch (Exception exception) {}
                }
            }
        }
    }
}
