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
        val response = ProtoRequest
            .builder(PCS_BatchGetTiebaPostReq::class, PCS_BatchGetTiebaPostRes::class)
            .request {
                this.setUid(uid)
                this.resetTabType()
                this.postKeys.addAll(PortTable.primaryPorts)
                this.userKeys.addAll(ContactProjections.contactProjection)
                this.cursor = cursor
                // At most 20 posts per page.
                this.count = 20
                YYLog.info(TAG, "fetchUserPostList request: $this")
            }
            .sendForOutcome()
            .mapErrorToNull()
        if (response is Result4.Success) {
            YYLog.info(TAG, "fetchUserPostList onSuccess: ${response.data}")
            val serverPostList = response.data.postList
            val userInfos = response.data.userInfos
            val itemList = serverPostList.map { postInfo ->
                val record = PostParser.parsePostInfo(postInfo.mapuint)
                // The author is looked up by postUid; a missing entry passes null to
                // parseUserInfo.
                record.userInfo = PostParser.parseUserInfo(userInfos[record.postUid]?.mapstr)
                record.isLiked = PostLikeStatusManager.containsPostId(record.postId)
                ImagePostItemData(record, false)
            }

            // 有数据显示，没有数据显示排一个空的item
            val nextCursor = response.data.cursor
            val postList = arrayListOf<ListItemData>()

            // A null or empty cursor means a refresh, which restarts the list with the profile
            // header, built with uid 0 if userInfo is unset. Otherwise the new page is appended to
            // the current list.
            val responseCode = if (cursor.isNullOrEmpty()) {
                postList.add(PersonalItemData(userInfo ?: UserInfoStruct(0)))
                LoadType.REFRESH
            } else {
                _postList.value?.let { postList.addAll(it) }
                LoadType.LOAD_MORE
            }
            // The load type is emitted before the list, so observers get REFRESH or LOAD_MORE
            // ahead of the matching data.
            _postState.emit(responseCode)

            postList.addAll(itemList)

            val hasMoreData = nextCursor.isNotEmptyString()
            // A list holding only the profile header counts as empty and gets the empty-state item
            // instead of the end footer.
            if (isEmptyList(postList)) {
                // 没有数据
                postList.add(createTitleItem())
            } else if (!hasMoreData) {
                // 没有更多了
                (postList.getOrNull(postList.lastIndex) as? ImagePostItemData)?.isLast = true
                // On the last page, the final post is marked isLast before the footer is appended.
                // While more pages remain, neither happens.
                postList.add(createPlaceholderItem())
            }

            this.cursor = nextCursor
            _postList.emit(postList)
            _pendingPosts.emit(hasMoreData)
        }

        if (response is Result4.Error) {
            YYLog.info(TAG, "fetchUserPostList onFailure: ${response.error}")
            // On failure with no list yet, the empty state is shown; otherwise the existing list
            // is handed to reemitLast.
            if (_postList.value == null) {
                _postList.emit(listOf(createTitleItem()))
            } else {
                reemitLast(_postList, false)
            }
            // Any failure stops further paging.
            _pendingPosts.emit(false)
        }
    }

    fun createTitleItem(): EmptyItemData {
        val resourceId = R.string.aqj
        // Falls back to ResourceUtils if NewResourceUtils throws.
        val message = try {
            NewResourceUtils.getString(resourceId)
        } catch (e: Exception) {
            ResourceUtils.getString(resourceId)
        }
        return EmptyItemData(message)
    }

    fun createPlaceholderItem(): NoMoreItemData {
        val offset = ScreenUtils.dpToPx(20)
        return NoMoreItemData(offset)
    }

    fun getUserId(): Int? = userInfo?.uid

    fun isEmptyList(postList: ArrayList<ListItemData>): Boolean {
        return postList.isEmpty() || (postList.size == 1 && postList.getOrNull(0) is PersonalItemData)
    }

    fun loadData() {
        YYLog.info(TAG, "loadData")
        // Without a user id nothing is requested.
        scope.launch {
            // 刷新帖子列表
            fetchUserPostList(getUserId() ?: return@launch, null)
        }
    }

    fun loadMore() {
        YYLog.info(TAG, "loadMore")
        scope.launch {
            // Continues from the cursor stored by the last successful page.
            fetchUserPostList(getUserId() ?: return@launch, cursor)
        }
    }
}
