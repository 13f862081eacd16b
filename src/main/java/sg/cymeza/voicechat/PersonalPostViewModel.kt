/*
 * Loads a user's posts page by page with a cursor and publishes them through the postList,
 * postState and pendingPosts values. loadData and loadMore launch fetchUserPostList in the scope;
 * a refresh starts the list with a profile header item, while a load-more appends to the current
 * list. The cursor from each successful response is kept for the next loadMore call. userInfo must
 * be set before loading, because a null user id cancels the request.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.fame.protocol.UserToolAdditionInfo
import sg.dalvadex.live.post.list.proto.PCS_BatchGetTiebaPostReq
import sg.dalvadex.live.post.list.proto.PCS_BatchGetTiebaPostRes
import sg.dalvadex.live.widget.listpage.LoadType

/**
 * 个人中心-用户的帖子列表
 */
class PersonalPostViewModel : PostListViewModel() {

    private val TAG = "PersonalPostViewModel"

    var userInfo: UserInfoStruct? = null
    var toolAdditions: List<UserToolAdditionInfo>? = null

    /**
     * 获取用户发布的贴子列表
     */
    suspend fun fetchUserPostList(uid: Int, cursor: String?) {
        val postReq = ProtoRequest3.Builder(PCS_BatchGetTiebaPostReq::class, PCS_BatchGetTiebaPostRes::class)
        postReq.request {
            setUid(uid)
            resetTabType()
            getPostKeys().addAll(PortTable.primaryPorts)
            getUserKeys().addAll(ContactProjections.contactProjection)
            // A null cursor is sent as an empty string, and each page asks for 20 posts.
            setCursor(cursor ?: "")
            setCount(20)
            YYLog.info(TAG, "fetchUserPostList request: $this")
        }
        postReq.resCodeMapper = { it.getResCode() }
        val response = postReq.build().sendForOutcome()
        if (response is Result4.Success) {
            val res = response.data
            YYLog.info(TAG, "fetchUserPostList onSuccess: $res")
            val userInfos = res.getUserInfos()
            // Each post's author is looked up in the userInfos map by postUid, and its liked flag
            // comes from PostLikeStatusManager.
            val itemList = res.getPostList().map { postInfo ->
                val record = postInfo.getMapuint().parsePostInfo()
                record.userInfo = userInfos[record.postUid]?.getMapstr().parseUserInfo()
                record.isLiked = PostLikeStatusManager.containsPostId(record.postId)
                ListItemData.ImagePostItemData(record, false)
            }

            // 有数据显示，没有数据显示排一个空的item
            val nextCursor = res.getCursor()
            val list = arrayListOf<ListItemData>()

            // Any empty cursor counts as a refresh, including a stored one left empty by a final
            // page, so the list is rebuilt from the header instead of appended to.
            val loadType = if (cursor.isNullOrEmpty()) {
                list.add(ListItemData.PersonalItemData(userInfo ?: UserInfoStruct(0)))
                LoadType.REFRESH
            } else {
                postList.value?.let { list.addAll(it) }
                LoadType.LOAD_MORE
            }
            // postState is emitted before postList, so observers get the load type before the new
            // list.
            BaseViewModel.emitValue(postState, loadType)

            list.addAll(itemList)

            val hasMoreData = nextCursor.isNotEmpty()
            // Example: a refresh with 3 posts and an empty next cursor gives the header and 3
            // posts, the third marked isLast, then a 20dp no-more item, 5 items in all, with
            // pendingPosts false.
            if (isEmptyList(list)) {
                // 没有数据
                list.add(createTitleItem())
            } else if (!hasMoreData) {
                // 没有更多了
                (list.getOrNull(list.lastIndex) as? ListItemData.ImagePostItemData)?.isLast = true
                list.add(createPlaceholderItem())
            }

            this.cursor = nextCursor
            BaseViewModel.emitValue(postList, list)
            BaseViewModel.emitValue(pendingPosts, hasMoreData)
        }

        if (response is Result4.Error) {
            YYLog.info(TAG, "fetchUserPostList onFailure: ${response.throwable}")
            // On failure with no list yet, the empty state is shown; otherwise the current list
            // is emitted again so observers leave the loading state.
            val current = postList.value
            BaseViewModel.emitValue(postList, current ?: listOf(createTitleItem()))
            BaseViewModel.emitValue(pendingPosts, false)
        }
    }

    fun createTitleItem(): ListItemData.EmptyItemData {
        val resourceId = R.string.aqj
        // Falls back to ResourceUtils when NewResourceUtils throws any exception.
        val message = try {
            NewResourceUtils.getString(resourceId)
        } catch (e: Exception) {
            ResourceUtils.getString(resourceId)
        }
        return ListItemData.EmptyItemData(message)
    }

    fun createPlaceholderItem(): ListItemData.NoMoreItemData {
        return ListItemData.NoMoreItemData(ScreenUtils.dpToPx(20))
    }

    fun getUserId(): Int? = userInfo?.uid

    fun isEmptyList(postList: ArrayList<ListItemData>): Boolean {
        // A list holding only the profile header counts as empty.
        return postList.isEmpty() || (postList.size == 1 && postList.getOrNull(0) is ListItemData.PersonalItemData)
    }

    fun loadData() {
        YYLog.info(TAG, "loadData")
        // With no userInfo the coroutine returns before any request, so nothing is emitted.
        getScope().launch {
            // 刷新帖子列表
            fetchUserPostList(getUserId() ?: return@launch, null)
        }
    }

    fun loadMore() {
        YYLog.info(TAG, "loadMore")
        getScope().launch {
            fetchUserPostList(getUserId() ?: return@launch, cursor)
        }
    }
}
