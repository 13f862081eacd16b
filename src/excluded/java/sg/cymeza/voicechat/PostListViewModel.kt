package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData

abstract class PostListViewModel : BaseViewModel() {
    val pendingPosts: MutableLiveData<Any> = MutableLiveData()
    val postState: MutableLiveData<Any> = MutableLiveData()
    val postList: MutableLiveData<List<ListItemData>> = MutableLiveData()
    var title: String? = null

    fun updatePostFlag(postId: Long, isFollowed: Boolean) {
        // A new list is built and emitted instead of editing the current value. A null current
        // list emits an empty list.
        val list = mutableListOf<ListItemData>()
        postList.value?.forEach { item ->
            if (item is ImagePostItemData && postId == item.post.postId) {
                // Every image post with this id is replaced, not just the first match.
                val updatedPost = item.post.copy(isFollowed = isFollowed)
                list.add(ImagePostItemData(updatedPost, false))
            } else {
                list.add(item)
            }
        }
        postList.emitValue(list)
    }
}
