package sg.cymeza.voicechat

import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog

/** The keyboard strategy that keeps the dialog's default layout and window behaviour. */
object NoOpDialogListener : CommonBaseDialog.Strategy()
