/*
 * Kotlin function callback that logs whether chat history items changed after a load, and if they
 * did, asks the fragment's view model to reload.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.imchat.history.HomeChatHistoryFragment;

public final class ChatHistoryItemChangedCallback implements Function1 {
    public final HomeChatHistoryFragment fragment;

    public ChatHistoryItemChangedCallback(HomeChatHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a non-null Boolean; unboxing null would throw.
        boolean itemChanged = (Boolean) o;
        YYLog.info("HomeChatHistoryFragment#", "getItemChangedAfterLoad itemChanged=" + itemChanged);
        if (itemChanged) {
            ChatHistoryViewModel viewModel = this.fragment.viewModel;
            // Skipped while the fragment has no view model.
            if (viewModel != null) {
                viewModel.reload("loadData");
            }
        }
        // Function1 must return a value, so Unit stands in for none.
        return Unit.INSTANCE;
    }
}
