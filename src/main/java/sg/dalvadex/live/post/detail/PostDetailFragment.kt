/*
 * Shows one post's detail screen: the post and its entry label are read from the hosting
 * activity's intent, the screen layout is inflated, and a multi-type list shows the post body,
 * images, audio, actions and comments. onInitContent must run first: it creates the binding, wires
 * the header and bottom bar, and registers one row binder per PostListItem subclass. After that it
 * attaches LiveData observers to three fragment-scoped view models and one activity-scoped view
 * model, then launches the post load and subscribes to three LiveEventBus report keys. The public
 * handlers act on the post held in `post` and return quietly when it or the activity is missing.
 */
package sg.dalvadex.live.post.detail

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import com.yy.iheima.tab.BaseTabFragment
import sg.cymeza.voicechat.PictureClickHandler
import sg.cymeza.voicechat.ItemViewDelegate
import sg.cymeza.voicechat.PostAvatarClickAction
import sg.cymeza.voicechat.BackClickAction
import sg.cymeza.voicechat.BlackListManager
import sg.cymeza.voicechat.PostCommentFunction
import sg.cymeza.voicechat.ReportCommentAction
import sg.cymeza.voicechat.CommentLikeClickHandler
import sg.cymeza.voicechat.CommentLongClickHandler
import sg.dalvadex.live.post.detail.CommentOwnerStore
import sg.cymeza.voicechat.CommentUidAction
import sg.cymeza.voicechat.ContentLongClickAction
import sg.cymeza.voicechat.DeleteCommentHandler
import sg.cymeza.voicechat.DeferredFragmentAction
import sg.cymeza.voicechat.FeatureItemAdapter
import sg.cymeza.voicechat.PostListItem
import sg.cymeza.voicechat.FeedItemDiffCallback
import sg.cymeza.voicechat.FragmentResultCallback2
import sg.cymeza.voicechat.InfoItemAdapter
import sg.cymeza.voicechat.PostDetailActions
import sg.cymeza.voicechat.LikeManager
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LoadMoreEnableCallback
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.PostActionFunction
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.TabFragmentAction
import sg.cymeza.voicechat.OperateBinder
import sg.cymeza.voicechat.ResultToastCallback
import sg.cymeza.voicechat.PostCommentAdapter
import sg.cymeza.voicechat.PostCommentViewModel
import sg.cymeza.voicechat.PostDebugInfoBinding
import sg.cymeza.voicechat.PostDeleteCallback
import sg.cymeza.voicechat.PostDeleteViewModel
import sg.cymeza.voicechat.PostDetailBinder
import sg.cymeza.voicechat.PostDetailScreenBinding
import sg.cymeza.voicechat.PersonalPageLauncher
import sg.cymeza.voicechat.PostDetailCallback
import sg.cymeza.voicechat.PostDetailCallback2
import sg.cymeza.voicechat.PostDetailDebugHelper
import sg.cymeza.voicechat.PostDetailImageBinder
import sg.cymeza.voicechat.PostDetailRefreshListener
import sg.cymeza.voicechat.PostDetailResultHandler
import sg.cymeza.voicechat.PostDetailViewModel
import sg.cymeza.voicechat.PostInfoBinder
import sg.cymeza.voicechat.PostItemBinder
import sg.cymeza.voicechat.PostLikeCallback
import sg.cymeza.voicechat.PostListCallback
import sg.cymeza.voicechat.RefreshLikeStatusAction
import sg.cymeza.voicechat.RegistryCache
import sg.cymeza.voicechat.ReportHiAction
import sg.cymeza.voicechat.TabCallback
import sg.cymeza.voicechat.TabCallback2
import sg.cymeza.voicechat.TextContentAdapter
import sg.cymeza.voicechat.TimeItemBinder
import sg.cymeza.voicechat.TitleItemAdapter
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.lazyNone
import sg.cymeza.voicechat.loadPostData
import sg.cymeza.voicechat.onDebouncedClick
import sg.dalvadex.live.post.detail.dialog.CommentInputDialog
import sg.dalvadex.live.post.list.struct.PictureInfoStruct
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct
import sg.dalvadex.live.post.list.struct.PostInfoStruct
import sg.dalvadex.live.post.preview.PicturePreviewActivity
import sg.dalvadex.live.post.report.PostDetailReporter

    /**
     * 帖子详情
     */
    class PostDetailFragment : BaseTabFragment() {

        /**
         * Lazily read from the activity's intent (PostDetailActivity.Starter puts it there); null
         * when the extra is missing or not a PostInfoStruct, and most handlers below return early
         * in that case.
         */
        @get:JvmName("getPostInfo")
        val post: PostInfoStruct? by lazyNone({
            (activity?.intent?.getParcelableExtra<Parcelable>("key_post_info")) as? PostInfoStruct})


        /**
         * Read once on first access. A missing extra becomes "entrance_unknown", so this is null
         * only when there was no activity at that first read.
         */
        val enterFrom: String? by lazyNone({
            (activity?.intent?.getStringExtra("key_enter_from"))?: "entrance_unknown"
        })

        /**
         * debug
         */
        private val debugBinding: PostDebugInfoBinding by lazy {
            // Uses requireContext, so the first access must come after the fragment is attached;
            // onInitContent is the first place that touches it.
            PostDebugInfoBinding.inflate(LayoutInflater.from(requireContext()))
        }
        internal val debugHelper: PostDetailDebugHelper by lazy {
            PostDetailDebugHelper()
        }

        /**
         * The first three view models below are scoped to this fragment. chatViewModel is scoped
         * to the activity, so anything else in the same activity that asks for
         * PostCommentViewModel gets the same instance and the same LiveData.
         */
        val postDetailViewModel: PostDetailViewModel by viewModels()
        private val postLikeViewModel: LikeManager by viewModels()
        val commentViewModel: PostDeleteViewModel by viewModels()
        internal val chatViewModel: PostCommentViewModel by activityViewModels()

        internal val adapter = MultiTypeListAdapter<PostListItem>(FeedItemDiffCallback())

        /**
         * Assigned only in onInitContent; every member that touches views through it must run
         * after that.
         */
        internal lateinit var binding: PostDetailScreenBinding

        override fun onInitContent(savedInstanceState: Bundle?) {
            // Inflated without attaching to mContainer; its root becomes the fragment's
            // contentView.
            binding = PostDetailScreenBinding.inflate(layoutInflater, mContainer, false)
            contentView = binding.root
            initRoomItemBinding()
            // The adapter and its binders are set up before the observers and the load, so list
            // updates from the callbacks meet a registered adapter.
            initListView()

            // Reads `post`, so the intent extra is first resolved here if nothing earlier touched
            // it.
            initViewData()

            initObserver()
            loadDataWithInfo()

            setUpNotificationListener()
            debugHelper.setDebugView(debugBinding)
        }

        override fun onDestroy() {
            super.onDestroy()
            PostDetailReporter.reportLeave(enterFrom)
            // Clears the shared RegistryCache.cache when this fragment is destroyed, after
            // reporting the leave with the entry label.
            RegistryCache.cache.clear()
        }

        override fun onPause() {
            super.onPause()
            // Only the event on "post_detail_audio_pause" matters to its observers; the payload is
            // an empty string.
            LiveEventBus.get(String::class.java, "post_detail_audio_pause").post("")
        }

        override fun onResume() {
            super.onResume()
            // Rebinds the say-hi view on every resume, in addition to the call from initViewData.
            updateSayHiView()
        }

        private fun initRoomItemBinding() {
            // header
            binding.layoutTitle.let { header ->
                header.ivBack.onDebouncedClick(BackClickAction(this))
                header.avatar.onDebouncedClick(PostAvatarClickAction(this))
                // The same header binds four separate click actions; each is debounced through
                // onDebouncedClick.
                header.tvName.onDebouncedClick(TabFragmentAction(this, 0))
                header.ivMore.onDebouncedClick(PostActionFunction(this, 0))
            }
        }

        private fun initListView() {
            adapter.register(PostListItem.PostItemData::class.java, PostItemBinder())
            adapter.register(PostListItem.ContentItemData::class.java, TextContentAdapter(this,
                PostDetailActions(this, 0), ContentLongClickAction(this), PostActionFunction(this, 0)))
            adapter.register(PostListItem.ImageItemData::class.java, PostDetailImageBinder(PictureClickHandler(this)))
            adapter.register(PostListItem.OperateItemData::class.java, OperateBinder(PostCommentFunction(this, 0), PostDetailBinder(this, 0)))
            adapter.register(PostListItem.CommentTitleItemData::class.java, TitleItemAdapter())
            adapter.register(PostListItem.CommentItemData::class.java, PostCommentAdapter(CommentOwnerStore(this),
                CommentLongClickHandler(this), CommentLikeClickHandler(this), DeleteCommentHandler(this),CommentUidAction(this)))
            // InfoItemAdapter binds any row type; here it binds the "no more" footer.
            @Suppress("UNCHECKED_CAST")
            adapter.register(PostListItem.NoMoreItemData::class.java as Class<Any>, InfoItemAdapter())
            adapter.register(PostListItem.EmptyItemData::class.java, FeatureItemAdapter())
            adapter.register(PostListItem.AudioItemData::class.java, ItemViewDelegate(this))
            adapter.register(PostListItem.InfoItemData::class.java, TimeItemBinder())

            binding.recyclerView.adapter = adapter
            binding.recyclerView.run {
                setLayoutManager(LinearLayoutManager(context))
                // Turning off the item animator removes change animations when the diffing adapter
                // updates rows.
                itemAnimator = null
            }

            binding.refreshView.run {
                setRefreshListener(
                    PostDetailRefreshListener(this@PostDetailFragment)
                )
                // Pull-to-refresh starts disabled; the listener set above fires only once
                // something enables refreshing.
                setRefreshEnable(false)
            }
        }

        private fun initViewData() {
            binding.layoutBottom.run {
                // the say-hi entry is hidden on the user's own post
                postSayHiChatView.visibility = if (post?.postUid == UserInfoHelper.myUid()) View.GONE else View.VISIBLE
                layoutInput.onDebouncedClick(PostDetailActions(this@PostDetailFragment, 0))
                btnEmoji.onDebouncedClick(DeferredFragmentAction(this@PostDetailFragment, 0))
            }
            updateSayHiView()
        }

        private fun loadDataWithInfo() {
            // Passes `post` even when it is null; the load runs in the view model's own scope.
            postDetailViewModel.getScope().launch { postDetailViewModel.loadPostData(post) }
        }

        private fun initObserver() {
            postDetailViewModel.postInfo.observe(this, PostInfoBinder(this))
            postDetailViewModel.commentList.observe(this, PostListCallback(this))
            postDetailViewModel.loadState.observe(this, LoadMoreEnableCallback(this))
            val errorCallback = FragmentResultCallback2(this, 0)
            // Wraps the callback in a lambda instead of passing the callback object to observe
            // directly.
            postDetailViewModel.errorState.observe(this) { errorCallback.invoke(it) }
            val commentCallback = TabCallback2(this, 0)
            chatViewModel.commentList.observe(this) { commentCallback.invoke(it) }
            chatViewModel.deleteResult.observe(this, PostDetailResultHandler(this))

            postLikeViewModel.resultLiveData.observe(this, RefreshLikeStatusAction(this))

            commentViewModel.deleteResultLiveData.observe(this, PostDetailCallback2(this))
        }

        private fun setUpNotificationListener() {
            // Each report key carries a Long payload and is observed with this fragment as
            // lifecycle owner, so delivery stops with the fragment.
            LiveEventBus
                .get(Long::class.java, "report_post")
                .observe(this, PostDetailCallback(this))
            LiveEventBus
                .get(Long::class.java, "report_cancel_post")
                .observe(this, PostDeleteCallback(this))
            LiveEventBus
                .get(Long::class.java, "report_comment")
                .observe(this, ReportCommentAction(this))
        }

        /** Opens the profile of [uid]; [from] names the entry (21 = post detail). A null uid opens nothing. */
        fun onAvatarClick(from: Int, uid: Int?) {
            if (uid == null)
                return
            PersonalPageLauncher(from).run {
                this.uid = uid
                start(activity)
            }

            // Runs only after the launcher has started, so a null uid neither opens a page nor
            // sends a report.
            PostDetailReporter.reportAvatarClick(enterFrom, uid)
        }

        fun handleClickPicture(paramPictureInfoStruct: PictureInfoStruct) {
            LogFacade.v("PostDetailFragment", "handleClickPicture")
            val list = post
                ?.pictureList ?: listOf()
            // Ends as the index of the last picture whose url matches. For example, urls [a, b, a]
            // with a clicked give 2. It stays 0 when nothing matches or the list is empty.
            var index = 0
            list.forEachIndexed { i, picture ->
                if (picture.url == paramPictureInfoStruct.url) {
                    index = i
                }
            }
            val postInfo = post
            val enterFrom = this.enterFrom
            PicturePreviewActivity.PreviewLauncher.start(
                activity ?: return, postInfo ?: return, index, enterFrom ?: return
            )
        }

        // 点赞
        fun handleClickPostLike(paramPostInfoStruct: PostInfoStruct?) {
            LogFacade.v("PostDetailFragment", "handleClickPostLike")
            if (paramPostInfoStruct == null) return
            // The request asks for the opposite of the post's current state; the callback is given
            // that intended state and the same post.
            val like = !paramPostInfoStruct.isLiked
            val callback = PostLikeCallback(this, like, paramPostInfoStruct)
            postLikeViewModel.getScope().launch {
                // A comment id of 0L marks this request as a like on the post itself, unlike the
                // comment-like call below.
                postLikeViewModel.publishLike(paramPostInfoStruct.postId, 0L, like) { success -> callback.invoke(success) }
            }
        }

        /** Like or unlike of a comment: the new state is the inverse of the shown one; the result is reported. */
        fun handleClickCommentLike(comment: PostCommentInfoStruct) {
            LogFacade.v("PostDetailFragment", "handleClickCommentLike")
            val like = !comment.isLiked
            // Captured before launching, so the report uses the poster uid as it was at the time
            // of the click.
            val posterUid = post?.postUid
            postLikeViewModel.getScope().launch {
                postLikeViewModel.publishLike(comment.postId, comment.commentId, like) { success ->
                    PostDetailReporter.reportCommentLike(
                        enterFrom, if (like) "1" else "2", posterUid, success,
                        comment.commentId, comment.commenterUid
                    )
                }
            }
        }

        /** Shows a post's author and avatar, as the post-info observer does. */
        fun updatePostInfo(postInfo: PostInfoStruct?) {
            PostInfoBinder(this).invoke(postInfo)
        }

        fun updateSayHiView() {
            // With no post the say-hi view is left unbound and keeps its earlier listener.
            val postUid = post?.postUid ?: return
            binding.layoutBottom.postSayHiChatView.bind(postUid)
            // Assigning replaces any earlier listener, so repeated calls from onResume leave a
            // single listener.
            binding.layoutBottom.postSayHiChatView.chatClickListener = ReportHiAction(this, postUid)
        }

        /**
         * Produces Java overloads taking nothing, a comment, or a comment plus the emoji flag;
         * Kotlin callers use the defaults.
         */
        @JvmOverloads
        fun showCommentInput(paramPostCommentInfoStruct: PostCommentInfoStruct? = null, openEmoji: Boolean = false) {
            // No dialog is built unless the post has both an id and a poster uid.
            val postId = post?.postId ?: return
            val posterUid = post?.postUid ?: return
            val enterFrom = this.enterFrom ?: ""
            CommentInputDialog().apply {
                arguments = Bundle().apply {
                    putLong("key_post_id", postId)
                    putInt("key_poster_uid", posterUid)
                    // Written even when null, so the dialog receives the key with a null value
                    // when no comment is given.
                    putParcelable("key_reply_comment", paramPostCommentInfoStruct)
                    putString("key_enter_from", enterFrom)
                    putBoolean("key_open_emoji", openEmoji)
                }
                // The content listener is bound to this fragment, which connects the dialog back
                // to this screen.
                setContentListener(TabCallback(this@PostDetailFragment, 0))
            }.show(activity?.supportFragmentManager ?: return)
        }


        companion object {
            /** Read by the fragment's callback classes; it carries no meaning of its own. */
            const val DEFAULT_FLAG3 = 0

            @JvmStatic
            fun blockUser(uid: Int, isBlock: Boolean) {
                LogFacade.v("PostDetailFragment", "blockUser uid=$uid, block:$isBlock")
                // Maps the flag to an operation code: blockUser(5, false) calls
                // operateBlackList(5, 2, …), and true would pass 1.
                BlackListManager.operateBlackList(uid, if (isBlock) 1 else 2, ResultToastCallback())
            }

        }

    }
