package sg.cymeza.voicechat

import sg.ixvalin.live.uidesign.dialog.menu.UIDesignCommonMenuDialog

/** Collects the rows of an option list and builds the menu dialog that reports the tapped row. */
class OptionListDialog {
    private val builder = MenuDialogBuilder()

    @JvmField
    var onConfirmListener: MenuDialogAdapter.OnItemClickListener? = null

    fun addItems(list: Collection<TextFlag>) {
        builder.addItems(list)
    }

    fun build(): UIDesignCommonMenuDialog {
        builder.style = onConfirmListener
        return builder.build()
    }
}
