/*
 * Invokes the callback with 2 only when the clicked menu item's text equals string aq9.
 */
package sg.cymeza.voicechat

class TabSelectListener2(
    val callback: (Int) -> Unit
) : MenuDialogAdapter.OnItemClickListener {

    override fun onItemClick(index: Int, item: TextFlag?) {
        val text = item?.text
        // Falls back to ResourceUtils when NewResourceUtils throws.
        val targetText = try {
            NewResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq9)
        } catch (e: Exception) {
            ResourceUtils.getString(sg.cymeza.voicechat.post.R.string.aq9)
        }

        if (text == targetText) {
            callback(2)
        }
    }
}
