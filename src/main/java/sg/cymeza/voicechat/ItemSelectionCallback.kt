package sg.cymeza.voicechat

import sg.ixvalin.live.uidesign.dialog.select.UIDesignCommonSelectDialog

/** Selection callback of a select dialog: it holds the dialog whose confirm button a selection enables. */
class ItemSelectionCallback(@JvmField val dialog: UIDesignCommonSelectDialog)
