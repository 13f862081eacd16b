package sg.cymeza.voicechat

/**
 * Row listener of the post visibility selector (PostDialogs.showTypeSelector). The rows carry the
 * same label strings it is built with, so the tapped row is matched back to its type by its text:
 * all → 2, best friends → 1, private → 3, listeners → 4. A row with any other text is ignored.
 */
class TypeSelectListener(
    private val allText: String,
    private val onClick: (Int) -> Unit,
    private val bestFriendText: String,
    private val privateText: String,
    private val listenerText: String,
) : MenuDialogAdapter.OnItemClickListener {

    override fun onItemClick(index: Int, item: TextFlag?) {
        val type = when (item?.text) {
            allText -> 2
            bestFriendText -> 1
            privateText -> 3
            listenerText -> 4
            else -> return
        }
        onClick(type)
    }
}
