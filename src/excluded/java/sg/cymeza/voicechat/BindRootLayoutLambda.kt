/*
 * Reports a tap on a search user row, tagged with its uid, when a page context is found, then
 * always forwards the item to the adapter.
 */
package sg.cymeza.voicechat

class BindRootLayoutLambda(val binding: ItemRootBinding, val adapter: UserListAdapter, val item: SearchItemData.SearchUserItemData) : () -> Unit {
    override fun invoke() {
        val reportContext = ViewUtils2.findPageContext(binding.root)
        if (reportContext != null) {
            ReportTask(18).apply { uid = item.uid }.report(reportContext)
        }
        adapter.onItemClick.invoke(item)
    }
}
