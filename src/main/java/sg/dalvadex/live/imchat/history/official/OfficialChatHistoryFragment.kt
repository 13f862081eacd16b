package sg.dalvadex.live.imchat.history.official

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import sg.ixvalin.sdk.message.datatype.ImChatItem
import sg.cymeza.voicechat.AccountConfigLookup
import sg.cymeza.voicechat.ChatHistoryAdapter
import sg.cymeza.voicechat.ChatItemsObserver
import sg.cymeza.voicechat.ClearUnreadRunnable
import sg.cymeza.voicechat.CollectionUtils
import sg.cymeza.voicechat.ChatManager
import sg.cymeza.voicechat.EncoderUtils
import sg.cymeza.voicechat.HistoryLoadTask
import sg.cymeza.voicechat.ImHandlerUtils
import sg.cymeza.voicechat.InsetsListener
import sg.cymeza.voicechat.IterableUtils
import sg.cymeza.voicechat.LiveFloatWindowManager
import sg.cymeza.voicechat.LocationUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.StateUtils
import sg.cymeza.voicechat.MessageSdk
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.OperatorAccountConfigStruct
import sg.cymeza.voicechat.PageTracker
import sg.cymeza.voicechat.ReloadTask
import sg.cymeza.voicechat.ReportUtils
import sg.cymeza.voicechat.RoomCallback2
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.TimeSource
import sg.cymeza.voicechat.TimestampedItem
import sg.cymeza.voicechat.UploadCountTask
import sg.cymeza.voicechat.UserFieldFilter
import sg.cymeza.voicechat.UserInfoHelper2
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.UserInfoObserver
import sg.cymeza.voicechat.UserListUpdateTask
import sg.cymeza.voicechat.ViewPositionCallback
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.DeepLinkLauncher
import sg.cymeza.voicechat.DeepLinkUtil
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.core.mvp.mode.BaseMode
import sg.dalvadex.live.DeepLinkHostConstant
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.history.ChatBaseHistoryFragment
import sg.dalvadex.live.imchat.manager.ChatItemCache
import sg.dalvadex.live.imchat.module.model.IOfficialInteractorImpl
import sg.dalvadex.live.imchat.module.presenter.IChatRecordPresenterImpl
import sg.dalvadex.live.imchat.timeline.TimelineActivity
import android.view.Gravity

class OfficialChatHistoryFragment : ChatBaseHistoryFragment {
    val mReloadTask: Runnable
    var fromRoom2: Boolean
    var pendingCount: Int
    var loadLimit: Int
    var cursorSeq: Long

    constructor() : super() {
        this.fromRoom2 = false
        this.pendingCount = 0x0
        this.loadLimit = 0x64
        this.cursorSeq = Long.MAX_VALUE
        this.mReloadTask = Runnable { ImHandlerUtils.runOrPost(ReloadTask(this@OfficialChatHistoryFragment)) }
    }

    override fun dispatchPendingResult() {
        super.dispatchPendingResult()
        MessageSdk.flushPending()
    }

    override fun createAdapter(): ChatHistoryAdapter {
        val adapter = super.createAdapter()
        adapter.itemClickListener = ItemClickListener()
        return adapter
    }

    override fun createPresenter(): RoomCallback2 {
        val presenter = IChatRecordPresenterImpl(this)
        val model: BaseMode<RoomCallback2> = IOfficialInteractorImpl(lifecycle, null)
        model.model = presenter
        presenter.mode = model
        return presenter
    }

    override fun displayChatItems(items: List<TimeSource>, forceRefresh: Boolean) {
        val ids = ArrayList<TimeSource>()
        for (item in items) {
            if (UserInfoHelper2.getUserInfo(item.elapsedTime.toInt()) == null) {
                ids.add(item)
            }
        }
        if (ids.isNotEmpty()) {
            val idList = ArrayList<Int>(CollectionUtils.run { ids.size2() })
            for (item in ids) {
                idList.add(item.elapsedTime.toInt())
            }
            UserInfoHelper2.fetchUserInfos(IterableUtils.toSet(IterableUtils.take(idList, 50)), UserInfoObserver())
        }
        refreshLayout.setLoadingMore(false)
        super.displayChatItems(items, forceRefresh)
    }

    override fun retryLoad() {
        ImHandlerUtils.removeTask(mReloadTask)
        ImHandlerUtils.postDelayed2(80L, mReloadTask)
    }

    override fun loadMoreData() {
        loadLimit += 0x64
        retryLoad()
    }

    override fun initViews() {
        super.initViews()
        val context = this.context ?: return
        val drawable = context.getDrawable(R.drawable.a0v)
        if (drawable == null) {
            return
        }
        drawable.setBounds(0x0, 0x0, ScreenUtils.dpToPx(120.0f), ScreenUtils.dpToPx(120.0f))
        emptyView.setCompoundDrawables(null, drawable, null, null)
        emptyView.setText(R.string.qq)
        val params = emptyView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
        params.topMargin = 0x0
        emptyView.setPadding(
            emptyView.getPaddingLeft(),
            emptyView.getPaddingTop(),
            emptyView.getPaddingRight(),
            ScreenUtils.dpToPx(100.0f)
        )
        emptyView.setLayoutParams(params)
    }

    override fun onUserListUpdated(users: Map<Int, UserInfoStruct>) {
        mainHandler.post(UserListUpdateTask(this, users))
    }

    override fun onMessagesReceived(messages: List<ImChatItem>, isHistory: Boolean) {
        mainHandler.post(HistoryLoadTask(this, messages, isHistory))
    }

    override fun setupViews() {
        super.setupViews()
        ChatItemCache.cacheFlow.observe(viewLifecycleOwner, ChatItemsObserver(this))
        ImHandlerUtils.runOrPost(UploadCountTask())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
            rootLayout.setOnApplyWindowInsetsListener(InsetsListener(this))
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = this.arguments
        if (args != null) {
            this.fromRoom2 = args.getBoolean("key_from_room")
        }
    }

    override fun onResume() {
        super.onResume()
        PageTracker.getInstance().markViewPage("i01")
    }

    override fun onStart() {
        super.onStart()
        if (ServiceGlobals.isBound()) {
            LocationUtils.stopLocation()
            tryUpdateUserInfo()
        }
    }

    companion object {
        const val ZERO_INDEX: Int = 0
    }

    inner class ItemClickListener : ViewPositionCallback {

        override fun onPositionBound(view: View, position: Int) {
            val item: TimeSource? = if (position >= 0 && position < adapter.items.size) {
                adapter.getItem(position)
            } else {
                null
            }
            if (item is TimestampedItem) {
                val chatItem = item.config
                YYLog.info("OfficialChatHistoryFragment", "onItemClick: Click chat record $chatItem")
                val chatId = chatItem.chatId.toInt()
                if (chatId >= 70000 && chatId <= 70999) {
                    if (!NetworkUtils3.checkNetworkAndToast(NewResourceUtils.getString(R.string.zm))) {
                        return
                    }

                    val accountConfig = AccountConfigLookup.findByUid(chatId)
                    val webUrl = getUrlDeepLink(accountConfig)
                    if (!webUrl.isNullOrEmpty()) {
                        if (DeepLinkUtil.isDeepLink(webUrl)) {
                            val deepLinkUri = Uri.parse(webUrl)
                            val host = DeepLinkUtil.getHostFromDeepLinkUri(deepLinkUri)
                            var found = false
                            for (field in DeepLinkHostConstant::class.java.getDeclaredFields()) {
                                field.isAccessible = true
                                try {
                                    val value = field.get(DeepLinkHostConstant::class.java)
                                    if (value is String && value == host) {
                                        found = true
                                        break
                                    }
                                } catch (e: Exception) {
                                    YYLog.errorWithThrowable(
                                        "DeepLinkUtil",
                                        "isExistDeepLinkHandle: Failed to reflect, field $field, uri $deepLinkUri",
                                        e
                                    )
                                    // a field that cannot be read is skipped
                                    continue
                                }
                            }
                            if (found) {
                                if (RotyLiveSettings.enableDeepLinkJumpOpt()) {
                                    DeepLinkLauncher.show3(null, webUrl, null)
                                } else {
                                    val intent = Intent("android.intent.action.VIEW", deepLinkUri)
                                    startActivity(intent)
                                }
                            } else {
                                LogFacade.error("DeepLinkUtil", " not exist DeepLink, host is $host")
                            }
                        } else {
                            LogFacade.debug("OfficialChatHistoryFragment", "start web page")
                            val intent = EncoderUtils.createWebProcessRoute()
                            intent.putStringExtra("url", webUrl)
                            intent.putBooleanExtra("need_top_bar", true)
                            intent.putBooleanExtra("extra_title_from_web", true)
                            intent.navigate()
                        }
                    }
                    val chatIds = ArrayList<Long>().apply { add(chatItem.chatId) }
                    ImHandlerUtils.checkMainProcess()
                    if (!MessageSdk.isInitialized()) {
                        YYLog.error("imsdk-message", "MessageSDK#clearChatUnread error, sdk not initialized.")
                    } else {
                        val chatManager = ChatManager.getInstance()
                        ImHandlerUtils.runOrPost(ClearUnreadRunnable(chatManager, chatIds))
                    }
                    ReportUtils.reportMessageShown(item, "2")
                    return
                }
                val chatType = chatItem.chatType
                if (!StateUtils.isTwoOrFour(chatType.toInt())) {
                    if (fromRoom2) {
                        LiveFloatWindowManager.setMultiBroadcasterInFloatWindow(
                            "clickChatHistory",
                            true
                        )
                    }
                    val userInfo = UserInfoManager.getInstance().getCachedUserInfo(
                        chatId,
                        UserFieldFilter.PROFILE,
                        null
                    )
                    TimelineActivity.startTimeline(context, chatItem.chatId, userInfo, false, 3, 1)
                    ReportUtils.reportMessageShown(item, "2")
                }
            } else {
                YYLog.info("OfficialChatHistoryFragment", "onItemClick item is not NormalItem")
            }
        }

        private fun getUrlDeepLink(accountConfig: OperatorAccountConfigStruct?): String? {
            if (accountConfig == null) {
                return null
            }
            return accountConfig.deepLink
        }
    }

}
