/*
 * One click listener class serves three dialogs, chosen by the action code passed with the dialog.
 * Action 0 sets a REPLAY pending action on a chat message long-click dialog and then dismisses it.
 * Action 1 dismisses a country selection dialog. Any other value forwards the click to
 * CalenderWithoutPermissionDialog.onCancelClick.
 */
package sg.cymeza.voicechat;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import sg.dalvadex.live.component.chat.ChatMsgLongClickDialog;
import sg.dalvadex.live.component.chat.ChatMsgLongClickDialog.Companion.ConfirmAction;

import sg.dalvadex.live.home.tabroom.multi.country.CountrySelectDialog;
import sg.dalvadex.live.utils.schedule.CalenderWithoutPermissionDialog;

public final class DialogClickListener4 implements View.OnClickListener {

  public final DialogFragment dialog;
  public final int action;

  public DialogClickListener4(DialogFragment dialog, int action) {
    super();
    this.action = action;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    // The cast in each branch must match the dialog passed with that code, or a ClassCastException
    // is thrown at click time.
    switch (this.action) {

      case 0:
        ChatMsgLongClickDialog longClickDialog = (ChatMsgLongClickDialog) this.dialog;
        longClickDialog.setPendingAction(ConfirmAction.REPLAY);
        longClickDialog.dismiss();
        break;

      case 1:
        DialogFragment countryDialog = (CountrySelectDialog) this.dialog;
        countryDialog.dismiss();
        break;

      default:
        CalenderWithoutPermissionDialog.onCancelClick((CalenderWithoutPermissionDialog) this.dialog, view);
    }
  }
}
