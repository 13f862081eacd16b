package sg.dalvadex.live.post.detail

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.yy.iheima.tab.BaseTabFragment
import sg.cymeza.voicechat.AudioBinder
import sg.cymeza.voicechat.AudioItemBinder
import sg.cymeza.voicechat.AvatarClickAction
import sg.cymeza.voicechat.BackClickAction
import sg.cymeza.voicechat.BlackListManager
import sg.cymeza.voicechat.CommentBinder
import sg.cymeza.voicechat.CommentCallback
import sg.cymeza.voicechat.CommentLikeClickHandler
import sg.cymeza.voicechat.CommentLongClickHandler
import sg.dalvadex.live.post.detail.CommentOwnerStore
import sg.cymeza.voicechat.CommentUidAction
import sg.cymeza.voicechat.ContentClickAction
import sg.cymeza.voicechat.ContentLongClickAction
import sg.cymeza.voicechat.ContentMoreClickAction
import sg.cymeza.voicechat.DeleteCommentHandler
import sg.cymeza.voicechat.EmojiClickAction
import sg.cymeza.voicechat.FeatureItemAdapter
import sg.cymeza.voicechat.FeedItem
import sg.cymeza.voicechat.FeedItemDiffCallback
import sg.cymeza.voicechat.FragmentResultCallback2
import sg.cymeza.voicechat.InfoItemAdapter
import sg.cymeza.voicechat.InputClickAction
import sg.cymeza.voicechat.LikeManager
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LoadMoreEnableCallback
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MoreClickAction
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.NameClickAction
import sg.cymeza.voicechat.OperateBinder
import sg.cymeza.voicechat.PostBlackCallback
import sg.cymeza.voicechat.PostCommentAdapter
import sg.cymeza.voicechat.PostCommentViewModel
import sg.cymeza.voicechat.PostDebugInfoBinding
import sg.cymeza.voicechat.PostDeleteCallback
import sg.cymeza.voicechat.PostDeleteViewModel
import sg.cymeza.voicechat.PostDetailBinder
import sg.cymeza.voicechat.PostDetailBinding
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
import sg.cymeza.voicechat.ReportTask
import sg.cymeza.voicechat.SayHiChatClickAction
import sg.cymeza.voicechat.TabCallback
import sg.cymeza.voicechat.TabCallback2
import sg.cymeza.voicechat.TextContentAdapter
import sg.cymeza.voicechat.TimeItemBinder
import sg.cymeza.voicechat.TitleItemAdapter
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.lazyNone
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
         * Lazily read from arguments; null when the extra is missing or not a PostInfoStruct, and
         * most handlers below return early in that case.
         */
        val post: PostInfoStruct? by lazyNone({
            (arguments?.getParcelable<Parcelable>("extra_key_post_info")) as? PostInfoStruct})


        /**
         * Falls back to "entrance_unknown" when the extra is absent, so the lambda never yields
         * null.
         */
        val enterFrom: String? by lazyNone({
            (arguments?.getString("extra_key_enter_type"))?: "entrance_unknown"
        })

        /**
         * debug
         */
        private val debugBinding: PostDebugInfoBinding by lazy {
            // Uses requireContext(), so the first access must happen while the fragment is
            // attached; it is first touched in onInitContent.
            PostDebugInfoBinding.inflate(LayoutInflater.from(requireContext()))
        }
        private val debugHelper: PostDetailDebugHelper by lazy {
            PostDetailDebugHelper()
        }

        /**
         * These three view models are scoped to this fragment and are discarded with it.
         */
        val postDetailViewModel: PostDetailViewModel by viewModels()
        private val postLikeViewModel: LikeManager by viewModels()
        private val commentViewModel: PostDeleteViewModel by viewModels()
        /**
         * Activity-scoped, so comment updates and results are shared with the host activity rather
         * than reset with this fragment.
         */
        private val chatViewModel: PostCommentViewModel by activityViewModels()

        private val adapter = MultiTypeListAdapter<FeedItem>(FeedItemDiffCallback(), 2)

        internal lateinit var binding: PostDetailBinding

        /**
         * Order matters: the binding must exist before any view setup, and adapter types are
         * registered before observers and the load can deliver list items.
         */
        override fun onInitContent(savedInstanceState: Bundle?) {
            binding = PostDetailBinding.inflate(layoutInflater, mContainer, false)
            setContentView(binding.root)
            initRoomItemBinding()
            initListView()

            initViewData()

            initObserver()
            loadDataWithInfo()

            setUpNotificationListener()
            debugHelper.setDebugView(debugBinding)
        }

        /**
         * The leave report and the RegistryCache clearing run once per fragment instance, after
         * the superclass teardown.
         */
        override fun onDestroy() {
            super.onDestroy()
            PostDetailReporter.reportLeave(enterFrom)
            RegistryCache.clear()
        }

        override fun onPause() {
            super.onPause()
            // Only the event itself matters here; the payload is a placeholder string.
            LiveEventBus.get(String::class.java, "post_detail_audio_pause").post("")
        }

        override fun onResume() {
            super.onResume()
            // Re-binds the say-hi view on every resume so it reflects state changed while paused.
            updateSayHiView()
        }

        private fun initRoomItemBinding() {
            // header
            binding.layoutTitle.let { header ->
                header.ivBack.onDebouncedClick(BackClickAction(this))
                header.avatar.onDebouncedClick(AvatarClickAction(this))
                header.tvName.onDebouncedClick(NameClickAction(this, 0))
                header.ivMore.onDebouncedClick(MoreClickAction(this, 0))
            }
        }

        private fun initListView() {
            adapter.register(FeedItem.PostItemData::class.java, PostItemBinder())
            adapter.register(FeedItem.ContentItemData::class.java, TextContentAdapter(this,
                ContentClickAction(this, 0), ContentLongClickAction(this), ContentMoreClickAction(this, 0)))
            adapter.register(FeedItem.ImageItemData::class.java, PostDetailImageBinder(AudioBinder(this)))
            adapter.register(FeedItem.OperateItemData::class.java, OperateBinder(CommentBinder(this), PostDetailBinder(this, 0)))
            adapter.register(FeedItem.CommentTitleItemData::class.java, TitleItemAdapter())
            adapter.register(FeedItem.CommentItemData::class.java, PostCommentAdapter(CommentOwnerStore(this),
                CommentLongClickHandler(this), CommentLikeClickHandler(this), DeleteCommentHandler(this),CommentUidAction(this)))
            adapter.register(FeedItem.NoMoreItemData::class.java, InfoItemAdapter())
            adapter.register(FeedItem.EmptyItemData::class.java, FeatureItemAdapter())
            adapter.register(FeedItem.AudioItemData::class.java, AudioItemBinder(this))
            adapter.register(FeedItem.InfoItemData::class.java, TimeItemBinder())

            binding.recyclerView.adapter = adapter
            binding.recyclerView.run {
                setLayoutManager(LinearLayoutManager(context))
                // With no item animator, diff-driven updates replace rows without change
                // animations.
                itemAnimator = null
            }

            binding.refreshView.run {
                setRefreshListener(
                    PostDetailRefreshListener(this@PostDetailFragment)
                )
                // Pull-to-refresh starts disabled; the listener is attached but cannot fire until
                // refresh is enabled.
                setRefreshEnable(false)
            }
        }

        private fun initViewData() {
            binding.layoutBottom.run {
                // the say-hi entry is hidden on the user's own post
                postSayHiChatView.visibility = if (post?.postUid == UserInfoHelper.myUid()) View.GONE else View.VISIBLE
                layoutInput.onDebouncedClick(InputClickAction(this@PostDetailFragment, 0))
                btnEmoji.onDebouncedClick(EmojiClickAction(this@PostDetailFragment, 0))
            }
            // Returns without binding when post is null.
            updateSayHiView()
        }

        private fun loadDataWithInfo() {
            postDetailViewModel.loadDataWithInfo(post)
        }

        /**
         * Observers use the fragment as owner, so they stay active until the fragment is
         * destroyed, not just its view.
         */
        private fun initObserver() {
            postDetailViewModel.postInfoLiveData.observe(this, PostInfoBinder(this))
            postDetailViewModel.itemListLiveData.observe(this, PostListCallback(this))
            postDetailViewModel.loadMoreEnableLiveData.observe(this, LoadMoreEnableCallback(this))
            postDetailViewModel.actionResultLiveData.observe(this, FragmentResultCallback2(this, 0))
            chatViewModel.commentUpdateLiveData.observe(this, TabCallback2(this, 0))
            chatViewModel.commentResultLiveData.observe(this, PostDetailResultHandler(this))

            postLikeViewModel.likeStatusLiveData.observe(this, RefreshLikeStatusAction(this))

            commentViewModel.deleteResultLiveData.observe(this, PostDetailCallback2(this))
        }

        /**
         * All three events carry a Long payload.
         */
        private fun setUpNotificationListener() {
            LiveEventBus
                .get(Long::class.java, "report_post")
                .observe(this, PostDetailCallback(this))
            LiveEventBus
                .get(Long::class.java, "report_cancel_post")
                .observe(this, PostDeleteCallback(this))
            LiveEventBus
                .get(Long::class.java, "report_comment")
                .observe(this, CommentCallback(this))
        }

        fun onAvatarClick(uid: Int, source: Int?) {
            // A null source means no profile is opened and no click is reported.
            if (source == null)
                return
            ReportTask(uid).run {
                userInfo = source
                createIntent(binding.root.context)
            }

            PostDetailReporter.reportAvatarClick(enterFrom, source)
        }

        fun handleClickPicture(paramPictureInfoStruct: PictureInfoStruct) {
            LogFacade.v("PostDetailFragment", "handleClickPicture")
            val list = post
                ?.pictureList ?: listOf()
            // The last picture whose url matches wins; with no match the preview opens at 0. For
            // urls [a, b, a], clicking a gives index 2.
            var index = 0
            list.forEachIndexed { i, picture ->
                if (picture.url == paramPictureInfoStruct.url) {
                    index = i
                }
            }
            val postInfo = post
            val enterFrom = this.enterFrom
            PicturePreviewActivity.launch(
                activity ?: return, postInfo ?: return, index, enterFrom ?: return
            )
        }

        // 点赞
        fun handleClickPostLike(paramPostInfoStruct: PostInfoStruct?) {
            LogFacade.v("PostDetailFragment", "handleClickPostLike")
            // The new state is the inverse of the current flag, and that requested state is handed
            // to the callback too.
            if (paramPostInfoStruct == null) return
            val like = !paramPostInfoStruct.isLiked
            postLikeViewModel.setPostLiked(paramPostInfoStruct.postId, like, PostLikeCallback(this, like, paramPostInfoStruct))
        }

        fun updateSayHiView() {
            // Returns without binding when post is null.
            val postUid = post?.postUid ?: return
            binding.layoutBottom.postSayHiChatView.bindUid(postUid)
            binding.layoutBottom.postSayHiChatView.chatClickListener = SayHiChatClickAction(this, postUid)
        }

        fun showCommentInput(paramPostCommentInfoStruct: PostCommentInfoStruct? = null, openEmoji: Boolean = false) {
            // No dialog is shown unless both the post id and the poster uid are present.
            val postId = post?.postId ?: return
            val posterUid = post?.postUid ?: return
            // Falls back to an empty string so the bundle always holds a value for this key.
            val enterFrom = this.enterFrom ?: ""
            CommentInputDialog().apply {
                arguments = Bundle().apply {
                    putLong("key_post_id", postId)
                    putInt("key_poster_uid", posterUid)
                    // Stored as null when no comment is passed.
                    putParcelable("key_reply_comment", paramPostCommentInfoStruct)
                    putString("key_enter_from", enterFrom)
                    putBoolean("key_open_emoji", openEmoji)
                }
                setContentListener(TabCallback(this@PostDetailFragment, 0))
            }.show(activity?.supportFragmentManager)
        }


        companion object {
            /** Read by the fragment's callback classes; it carries no meaning of its own. */
            const val DEFAULT_FLAG3 = 0

            @JvmStatic
            fun blockUser(uid: Int, isBlock: Boolean) {
                YYLog.v("PostDetailFragment", "blockUser uid=$uid, block:$isBlock")
                // isBlock true sends operation 1, false sends 2.
                BlackListManager.operateBlackList(uid, if (isBlock) 1 else 2, PostBlackCallback())
            }

        }

    }
