package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

/** Base of the post list screens' view models: the rows, the load state, whether more pages exist, and the paging cursor. */
abstract class PostListViewModel : BaseViewModel() {
    /** Whether more pages can be loaded. */
    val pendingPosts: MutableLiveData<Boolean> = MutableLiveData()
    /** The kind of the last load (LoadType.REFRESH or LOAD_MORE), emitted ahead of its rows. */
    val postState: MutableLiveData<Any> = MutableLiveData()
    val postList: MutableLiveData<List<ListItemData>> = MutableLiveData()
    var title: String? = null
    /** The cursor of the next page; null or empty before the first page. */
    var cursor: String? = null

    /** Marks every row of the post postId as reported (flag) or not, emitting a new list. */
    fun updatePostFlag(postId: Long, flag: Boolean) {
        // A new list is built and emitted instead of editing the current value. A null current
        // list emits an empty list.
        val list = mutableListOf<ListItemData>()
        postList.value?.forEach { item ->
            if (item is ListItemData.ImagePostItemData && postId == item.post.postId) {
                list.add(ListItemData.ImagePostItemData(item.post.copy(isReported = flag), item.isLast))
            } else {
                list.add(item)
            }
        }
        BaseViewModel.emitValue(postList, list)
    }
}
