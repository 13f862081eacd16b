/*
 * Callback that, given a boolean, switches the chat view model's send type to NORMAL and emits the
 * editable paired with that boolean as a pending message. It then calls evictBuffer. It always
 * returns Unit.
 */
package sg.cymeza.voicechat;

import android.text.Editable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel;

public final class ChatSendHandler2 implements Function1 {
    public final ChatViewModel viewModel;
    public final Editable editable;

    public ChatSendHandler2(Editable editable, ChatViewModel viewModel) {
        this.viewModel = viewModel;
        this.editable = editable;
    }

    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ChatViewModel viewModel = this.viewModel;
        JobTrackingViewModel.tryEmitValue(viewModel.getSendType(), ChatViewModel.SendTextType.NORMAL);
        // The Pair holds the Editable itself, so later edits to it are visible to whoever consumes
        // the pending pair.
        JobTrackingViewModel.tryEmitValue(viewModel.getPendingMessages(), new Pair(editable, Boolean.valueOf(booleanValue)));
        viewModel.evictBuffer();
        return Unit.INSTANCE;
    }
}
