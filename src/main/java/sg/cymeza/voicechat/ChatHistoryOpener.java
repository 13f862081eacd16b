/*
 * A Kotlin no-argument callback that opens a new chat history dialog on the owning item's
 * activity, uses the dialog's class name as its fragment tag, and returns Unit.
 */
package sg.cymeza.voicechat;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.imchat.indialog.ChatHistoryDialog;

public final class ChatHistoryOpener implements Function0 {
    public final ImChatButtonItem owner;

    public ChatHistoryOpener(ImChatButtonItem imChatButtonItem, View view) {
        this.owner = imChatButtonItem;
    }

    @Override
    public final Object invoke() {
        ImChatButtonItem imChatButtonItem = this.owner;
        new ChatHistoryDialog().show(imChatButtonItem.getActivity().fragmentManager(), "ChatHistoryDialog");
        return Unit.INSTANCE;
    }
}
