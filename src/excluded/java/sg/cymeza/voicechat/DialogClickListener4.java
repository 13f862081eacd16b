package sg.cymeza.voicechat;

import android.view.View;

import androidx.core.app.CompatDialogFragment;

import sg.dalvadex.live.home.tabroom.multi.country.CountrySelectDialog;

/**
 * Close button of CountrySelectDialog (action 1): dismisses the dialog. The chat long-click and
 * calendar dialogs that once shared this class handle their buttons themselves.
 */
public final class DialogClickListener4 implements View.OnClickListener {

  public final CompatDialogFragment dialog;
  public final int action;

  public DialogClickListener4(CompatDialogFragment dialog, int action) {
    super();
    this.action = action;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    if (this.action == 1) {
      CountrySelectDialog countryDialog = (CountrySelectDialog) this.dialog;
      countryDialog.dismiss();
    }
  }
}
