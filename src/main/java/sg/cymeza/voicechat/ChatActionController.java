package sg.cymeza.voicechat;

import java.util.List;
import java.util.Map;

import sg.ixvalin.sdk.message.datatype.ImMessage;

/** Presenter of one chat's message list: loads pages, follows message changes and reports them to the timeline. */
public interface ChatActionController extends AlbumTabPresenter {
    boolean isInSearchResult();

    void checkEmptyMessages();

    void dispatchMessageUpdate(ImMessage message);

    void onFileUploadProgress(int countPer, int total, ImMessage message);

    void checkServiceBound();

    void enterChat(byte enterType, ImMessage searchMessage);

    void onReceiveNewMessages(Map<Long, List<ImMessage>> map);

    void onPrePageHistoryMessagesLoaded(long chatId, List<ImMessage> list);

    void onSendMessages(List<ImMessage> messageList);

    void onChatIdsChanged(List<Long> chatIds);

    void onMessagesReplaced(List<ImMessage> messageList);

    boolean hasPrePageMessages();

    void onPositionedMessagesLoaded(long chatId, ImMessage message, List<ImMessage> list);

    void onMessageExtraDataChanged(long chatId, long messageId);

    void onMessageUpdated(ImMessage message);

    boolean hasNext();

    void onSendMessageChanged(List<ImMessage> list);

    void onFirstPageHistoryMessagesLoaded(long chatId, List<ImMessage> list);

    void onConnectionChanged(List<ImMessage> list);

    void onMessageChanged(List<ImMessage> list);

    void onChatMessageQueried(long chatId, ImMessage boundaryMessage, int queryType, List<ImMessage> messages);

    void reloadMessages(long chatId);
}
