package sg.cymeza.voicechat

/** A menu dialog's own row listener: records which row was tapped when no style handles it. */
class DialogButtonListener : MenuDialogAdapter.OnItemClickListener {
    override fun onItemClick(index: Int, item: TextFlag?) {
        LogFacade.info("DialogButtonListener", "row $index tapped: $item")
    }
}
