/*
 * Finds one message by id in a conversation's message list in compute(). onResult() takes a
 * message and, when both the message and the presenter's view are non-null, hands it to that view
 * as a one-element list.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Iterator;

import sg.ixvalin.sdk.message.datatype.ImMessage;
import sg.cymeza.voicechat.core.mvp.presenter.BasePresenterImpl;
import sg.dalvadex.live.imchat.chat.presenter.MsgListPresenterImp;

public final class MessageLookupCallback extends MainThreadCallback {
    public final MsgListPresenterImp presenter;
    public final long conversationId;
    public final long messageId;

    public MessageLookupCallback(MsgListPresenterImp presenter, long conversationId, long messageId) {
        this.presenter = presenter;
        this.conversationId = conversationId;
        this.messageId = messageId;
    }

    @Override
    public final Object compute() {
        Iterator listIterator = MessageSdk.getMessages(conversationId).iterator();
        ImMessage result = null;
        // The loop does not stop at a match, so if ids repeat, the last match wins; with no match
        // the result stays null.
        while (listIterator.hasNext()) {
            ImMessage item = (ImMessage)listIterator.next();
            if (item.id == messageId) { result = item; }
        }
        return result;
    }

    @Override
    public final void onResult(Object result) {
        ImMessage message = (ImMessage)result;
        if (message != null) {
            BasePresenterImpl view = this.presenter;
            // With no attached view the message is dropped; the cast below throws if the view is
            // not a ChatMessageListener2.
            if (view.view != null) {
                ArrayList<ImMessage> list = new ArrayList<>();
                list.add(message);
                ((ChatMessageListener2)view.view).onMessagesCleared(list);
            }
        }
    }
}
