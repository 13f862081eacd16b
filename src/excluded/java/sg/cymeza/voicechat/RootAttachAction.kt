/*
 * Handles a search user card click: if the root view has a context, it reports task 18 with the
 * item's uid; the listener's onItemClick runs either way.
 */
package sg.cymeza.voicechat

class RootAttachAction(
    private val binding: SearchUserCardBinding,
    private val listener: HorizontalSectionAdapter.UserAdapter,
    private val data: SearchUserItemData
) : () -> Unit {
    override fun invoke() {
        val context = binding.root.attachedContext
        if (context != null) {
            ReportTask(18).apply { uid = this@RootAttachAction.data.uid }.report(context)
        }
        listener.onItemClick(this.data)
    }
}
