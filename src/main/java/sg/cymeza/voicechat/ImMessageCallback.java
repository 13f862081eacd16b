/*
 * Callback for IM message loading, which receives a loaded history list, newly arrived messages,
 * or an error string.
 */
package sg.cymeza.voicechat;

import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImMessage;

public interface ImMessageCallback extends LifecycleProvider2 {
    void onHistoryLoaded(List<ImMessage> messages);
    void onNewMessages(List<ImMessage> messages);

    void onError(String err);
}
