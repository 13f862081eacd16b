package sg.cymeza.voicechat;

import sg.dalvadex.live.component.chat.ChatMsgLongClickDialog;
import sg.dalvadex.live.component.chat.ChatMsgLongClickDialog.Companion.ConfirmAction;

public final class MuteChatConfirmListener implements Action3 {
   public final ChatMsgLongClickDialog dialog;
   public final androidx.fragment.app.FragmentActivity activity;

   public MuteChatConfirmListener(ChatMsgLongClickDialog dialog, androidx.fragment.app.FragmentActivity activity) {
      this.dialog = dialog;
      this.activity = activity;
   }

   @Override
   public final void execute() {
      ChatMsgLongClickDialog.Companion companion = ChatMsgLongClickDialog.Companion;
      // pendingAction is set before dismiss() so it is already in place when the dialog closes.
      ConfirmAction action = ConfirmAction.MUTE_CHAT;
      ChatMsgLongClickDialog dialog = this.dialog;
      dialog.setPendingAction(action);
      // Also closes any dialog tagged "showMuteChatDialog".
      DialogFragmentUtils.dismissDialogs(this.activity.getSupportFragmentManager(), "showMuteChatDialog");
      dialog.dismiss();
   }
}
