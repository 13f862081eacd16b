/*
 * Declares callbacks through which an implementer is told of chat message events: single messages
 * sent, inserted or edited, file send progress, status changes, list refreshes and changes,
 * history loading, and connection and retry state.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImFileMessage;
import sg.ixvalin.sdk.message.datatype.ImMessage;

/**
 * Listener interface for chat/messaging events.
 */
public interface ChatMessageListener2 extends LifecycleProvider2 {

    void onMessageSent(ImMessage paramImMessage);

    void onMessageInserted(long paramId, ImMessage paramImMessage, List<ImMessage> paramMessages);

    void onFileSending(ImFileMessage paramImFileMessage);

    void onFileUploaded(ImFileMessage paramImFileMessage);

    void onFileFailed(ImFileMessage paramImFileMessage);

    /**
     * Carries the status as a plain int, and this interface defines no set of allowed values for
     * it.
     */
    void onMessageStatusChanged(long id, ImMessage paramImMessage, int paramStatus, List<ImMessage> paramMessages);

    void onMessageEdited(ImMessage paramImMessage);

    void onEmpty();

    void onLoadFinished();

    void onHistoryLoading();

    void onMessagesRefreshed(List<ImMessage> paramList);

    void onMessagesCleared(List<ImMessage> paramList);

    void onMessagesUpdated(List<ImMessage> paramList);

    void onScrollToBottom();

    void onMessagesAppended(List<ImMessage> paramList);

    /**
     * Takes two message lists in one call, unlike the other list callbacks, which each take a
     * single list.
     */
    void onMessagesReplaced(List<ImMessage> paramList1, List<ImMessage> paramList2);

    void onMessagesPrepended(List<ImMessage> paramList);

    void onConnected();

    void onDisconnected();

    void onRetryStarted();

    void onRetryFailed();

    void onTopMessagesAdded(List<ImMessage> paramList);

}
