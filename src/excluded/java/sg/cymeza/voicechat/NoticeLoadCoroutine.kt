/*
 * Loads the first page of notices with a null cursor and publishes whether more pages exist. A
 * non-empty result is wrapped as notice rows, passed through addEmptyHint and emitted. An empty or
 * null result switches the view model to its empty state instead.
 */
package sg.cymeza.voicechat

suspend fun loadNotice(viewModel: NoticeViewModel) {
    val (list, hasNext) = viewModel.fetchNoticeList(null)
    BaseViewModel.emitValue(viewModel.loadingState, hasNext)

    if (!list.isNullOrEmpty()) {
        ArrayList<ListItemData2>().apply {
            val noticeItems = list.mapTo(ArrayList(CollectionUtils.size2(list))) {
                ListItemData2.CommonNoticeItemData(it)
            }
            addAll(noticeItems)
            NoticeViewModel.addEmptyHint(viewModel, this, hasNext)
            BaseViewModel.emitValue(viewModel.noticeList, this)
        }
    } else {
        NoticeViewModel.showEmptyState(viewModel)
    }
}
