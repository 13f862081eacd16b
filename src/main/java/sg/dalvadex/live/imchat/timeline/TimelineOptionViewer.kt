/*
 * Connects the chat timeline's text input area to the component system and drives what the input
 * area shows. initViews inflates the emoticon and extra panels from view stubs, fills the
 * extra-panel grid, and attaches the focus, keyboard and shortcut-message listeners. attachParams
 * registers the component, and under TimelineActivity it reads the component back with the video
 * viewer to connect gestures, touch handling, the input handler and the ban state. Ban states pass
 * through setBanState: some hide panels or the whole area and schedule a delayed reload-and-scroll
 * on a shared main-thread handler, while 10 posts a TimelineOptionCallback. Voice calls go to the
 * presenter's mode as a VoiceMessageListener, and sendText checks for blank input and the
 * blacklist before posting a SendTextTask.
 */
package sg.dalvadex.live.imchat.timeline

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.regex.Pattern
import sg.ixvalin.sdk.message.datatype.ImVoiceMessage
import sg.cymeza.voicechat.ActivityStateHelper
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.BlackListManager
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.ComponentLifecycleOwner
import sg.cymeza.voicechat.EmoticonPanelBinding
import sg.cymeza.voicechat.ExpressionTabViewLayout
import sg.cymeza.voicechat.Event
import sg.cymeza.voicechat.ImHandlerUtils
import sg.cymeza.voicechat.KeyboardVisibilityListener
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MediaSupport
import sg.cymeza.voicechat.MessageSdk
import sg.cymeza.voicechat.SendTextTask
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.TextInputAreaClickHandler
import sg.cymeza.voicechat.TextInputAreaListener
import sg.cymeza.voicechat.TextInputController
import sg.cymeza.voicechat.TimelineOptionCallback
import sg.cymeza.voicechat.TimelineTouchListener
import sg.cymeza.voicechat.ToolbarAdapter
import sg.cymeza.voicechat.MorePanelItem
import sg.cymeza.voicechat.UnreadCountProvider
import sg.cymeza.voicechat.UserFieldFilter
import sg.cymeza.voicechat.UserInfoManager
import sg.cymeza.voicechat.VideoViewerComponent
import sg.cymeza.voicechat.VoiceMessageListener
import sg.cymeza.voicechat.VoiceMessageCallback
import sg.cymeza.voicechat.core.component.AbstractComponent
import sg.cymeza.voicechat.imchat.R
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.blacklist.BlacklistDialogs
import sg.dalvadex.live.imchat.bus.ComponentChatBus
import sg.dalvadex.live.imchat.component.IOptionViewerComponent
import sg.dalvadex.live.imchat.shortcutmessage.ShortcutMessageView
import sg.dalvadex.live.widget.InputDetectFrame
import sg.cymeza.voicechat.AlbumTabPresenter

/**
 * 聊天列表、输入框事件
 */
class TimelineOptionViewer(so: ComponentHelp<*>) : AbstractComponent<AlbumTabPresenter, Event, ComponentHost>(so),
    IOptionViewerComponent {
    /**
     * Counts text messages posted by sendText; while it holds -1 the increment is skipped, so -1
     * turns counting off.
     */
    @JvmField
    var pendingCount = 0
    /**
     * Assigned in initViews; most methods dereference it with !!, so initViews must run before
     * them, while clearInput, onDestroy and onPause check it for null.
     */
    @JvmField
    var inputArea: TextInputArea? = null

    /**
     * When true, the next confirmed single tap leaves the panels open; onSingleTapConfirmed resets
     * it to false on every tap, so setting it suppresses exactly one tap.
     */
    var skipTapFlag = false
    /**
     * Declared as a val initialised to NOT_BANNED, so it keeps that value for the life of the
     * component.
     */
    @JvmField
    val juvenileBanState: IOptionViewerComponent.JuvenileBanState =
        IOptionViewerComponent.JuvenileBanState.NOT_BANNED


    /**
     * The chat id comes from the "chat_id" intent extra and stays 0 when there is no intent or no
     * extra; each ViewStub here can be inflated only once, so this method must not run twice on
     * the same views.
     */
    override fun initViews() {
        val intent = (view as ComponentHost).getIntent()
        var chatId = 0L
        if (intent != null) {
            chatId = view.getIntent().getLongExtra("chat_id", 0L)
        }
        inputArea = view.findViewById(R.id.timeline_input_layout) as TextInputArea
        inputArea!!.chatId = chatId
        inputArea!!.presenter?.setChatId(chatId)
        val emoticonStub = view.findViewById(R.id.stub_id_timeline_emoticon) as ViewStub
        inputArea!!.emoticonPanel = emoticonStub.inflate()
        // The emoticon panel starts hidden until the input area opens it.
        inputArea!!.emoticonPanel!!.visibility = View.GONE

        // The expression tab is built only when a host activity is found; otherwise the inflated
        // emoticon panel gets no tab content.
        val hostActivity = inputArea!!.getHostActivity()
        if (hostActivity != null) {
            // 表情面板
            val expressionTab = ExpressionTabViewLayout(
                2,
                UnreadCountProvider() as () -> Int
            )
            expressionTab.callback = TextInputController(inputArea!!)
            val emoticonPanel = inputArea!!.emoticonPanel
            expressionTab.bindViewPager(
                hostActivity,
                EmoticonPanelBinding.bind(emoticonPanel),
                hostActivity,
                null
            )
        }
        // Focus changes on the edit text are routed to the input area's own listener.
        inputArea!!.inputEditText.onFocusChangeListener = inputArea!!.focusChangeListener
        if (view.getIntent() != null) {
            view.getIntent().getBooleanExtra("is_followed", true)
        }
        val vsView = view.findViewById(R.id.stub_id_timeline_more_panel) as ViewStub
        val activity = inputArea!!.getHostActivity()
        if (activity != null) {
            // With ADJUST_NOTHING the window is not resized for the keyboard; keyboard changes
            // reach the input area through the InputDetectFrame listener set below instead.
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        inputArea!!.extraPanel = vsView.inflate()
        val extraPanel = inputArea!!.extraPanel
        inputArea!!.recyclerView = extraPanel!!.findViewById<RecyclerView>(R.id.rl_more_panel)
        val list = inputArea!!.monitoredStates
        // Puts every item in one row, with a floor of 1 because a grid needs at least one column:
        // 4 items give 4 columns, and an empty list gives 1.
        val colCount = Math.max(
            list.size,
            1
        )
        val mgr = GridLayoutManager(inputArea!!.context, colCount)
        inputArea!!.recyclerView!!.setLayoutManager(mgr)
        inputArea!!.stateListener = ToolbarAdapter(inputArea!!.context)
        inputArea!!.recyclerView!!.setAdapter(inputArea!!.stateListener)
        val adapter = inputArea!!.stateListener!!
        adapter.clickListener = TextInputAreaClickHandler(inputArea!!) as (View, MorePanelItem) -> Unit
        // The adapter's item list is replaced rather than appended to, its count is set to match,
        // and only then is it refreshed.
        val itemCount = list.size
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.count = itemCount
        adapter.refreshItems()
        // The extra panel also starts hidden.
        AppUtils3.setViewVisibility(View.GONE, inputArea!!.extraPanel)
        val inFrame = view.findViewById(R.id.in_frame) as InputDetectFrame
        inFrame.keyboardListener = KeyboardVisibilityListener(inputArea!!)
        val shortcutMessageView =
            view.findViewById(R.id.shortcut_message_view) as ShortcutMessageView
        inputArea!!.shortcutMessageView = shortcutMessageView
        val listener = TextInputAreaListener(inputArea!!)
        shortcutMessageView.messageAdapter.setListener(listener)

        // Runs last so that the shortcut view and its listener are already attached to the input
        // area.
        inputArea!!.tryShowShortcutMessageView()
    }

    override fun setInputListener(listener: TextInputArea.InputAreaListener?) {
        inputArea!!.listener = listener
    }

    /**
     * Mode 0 maps to state 1, which hides panels without scrolling. For other modes, a
     * non-official chat maps to 5, which setBanState ignores; an official service chat maps to 10;
     * any other official chat maps to 9, which hides the whole input area.
     */
    override fun setDisplayMode(mode: Int) {
        if (mode == 0) {
            setBanState(1)
        } else {
            val i = if (MediaSupport.isServiceUid(MessageSdk.getInstance().currentChatId)) 10 else 9
            setBanState(
                if (!MediaSupport.isOfficialUid(MessageSdk.getInstance().currentChatId)) 5.toByte() else i.toByte()
            )
        }
    }

    /**
     * Forwards the flag to onPlayingChanged on the presenter's mode listener; does nothing when
     * the presenter or its mode is null.
     */
    override fun setBanned(play: Boolean) {
        val presenter = inputArea!!.presenter
        if (presenter != null) {
            val listener = presenter.mode
            if (listener != null) {
                (listener as VoiceMessageListener).onPlayingChanged(play)
            }
        }
    }

    override fun setUpListeners() {
        val intent = (view as ComponentHost).getIntent()
        var chatId = 0L
        if (intent != null) {
            chatId = view.getIntent().getLongExtra("chat_id", 0L)
        }
        // An official chat gets 10 if it is also a service chat and 9 otherwise; every
        // non-official chat gets 10.
        val i = if (MediaSupport.isServiceUid(chatId)) 10 else 9
        if (MediaSupport.isOfficialUid(chatId)) {
            setBanState(i.toByte())
        } else {
            setBanState(10)
        }
        // Gives the input area a back-reference to this component.
        inputArea!!.optionViewer = this
    }

    /**
     * Registers this component first, so that the registry lookup below can return a component for
     * IOptionViewerComponent.
     */
    override fun attachParams(so: ServiceRegistry) {
        so.register(IOptionViewerComponent::class.java, this)
        if ((view as ComponentHost).getActivity() is TimelineActivity) {
            val activity = view.getActivity() as TimelineActivity
            LogFacade.v("TimelineActivity", "initComponent")
            val component = (activity.getComponent() as ServiceRegistry).get(IOptionViewerComponent::class.java)
            val videoViewer = (activity.getComponent() as ServiceRegistry).get(VideoViewerComponent::class.java)
            // All wiring below is skipped unless both the option viewer and the video viewer are
            // registered.
            if (component != null && videoViewer != null) {
                component.setInputListener(activity)
                val chatId = activity.chatId
                // A chat id of 0 leaves the ban state unchanged; otherwise an official non-service
                // chat gets 9 and any other chat gets 10.
                if (chatId != 0L) {
                    component.setBanState(
                        if (MediaSupport.isOfficialUid(chatId) && !MediaSupport.isServiceUid(activity.chatId)) 9.toByte() else 10.toByte()
                    )
                }
                val timelineFragment = activity.timelineFragment
                // The fragment is given this detector, so taps and scrolls on the timeline close
                // the input panels.
                timelineFragment.gestureDetector = component.getGestureDetector()
                val touchRecyclerView = timelineFragment.recyclerView
                if (touchRecyclerView != null) {
                    touchRecyclerView.touchListener = TimelineTouchListener(timelineFragment)
                }
                component.bindTimeline(TimelineInputHandler(activity))
                ActivityStateHelper.init(activity.getState())
                videoViewer.setChatId(activity.chatId)
                // The "hide_video_viewer" extra is read from the start intent, defaults to false,
                // and hides the viewer only when it is true.
                if (activity.getStartIntent().getBooleanExtra("hide_video_viewer", false)) {
                    videoViewer.hideViewer()
                }
            }
        }
    }

    /**
     * Undoes the registration made in attachParams.
     */
    override fun detachParams(so: ServiceRegistry) {
        so.unregister(IOptionViewerComponent::class.java)
    }

    override fun clearInput() {
        if (inputArea != null) {
            inputArea!!.clearFocus()
        }
    }

    override fun dismiss() {
        inputArea!!.clearFocus()
    }

    /**
     * Stores the handler on the input area as its host; a null handler clears it.
     */
    override fun bindTimeline(handler: TimelineInputHandler?) {
        inputArea!!.host = handler
    }

    /**
     * Forwards to onVoiceMessageReceive on the presenter's mode listener and is skipped when the
     * presenter or its mode is null; sendVoiceMessage below has the same shape but calls
     * onVoiceMessageSend.
     */
    override fun playVoiceMessage(msg: ImVoiceMessage?, source: VoiceMessageCallback?) {
        val presenter = inputArea!!.presenter
        if (presenter != null) {
            val listener = presenter.mode
            if (listener != null) {
                (listener as VoiceMessageListener).onVoiceMessageReceive(msg, source)
            }
        }
    }

    override fun sendVoiceMessage(msg: ImVoiceMessage?, source: VoiceMessageCallback?) {
        val presenter = inputArea!!.presenter
        if (presenter != null) {
            val listener = presenter.mode
            if (listener != null) {
                (listener as VoiceMessageListener).onVoiceMessageSend(msg, source)
            }
        }
    }

    /**
     * Built while the component is being constructed, using the host activity; its callbacks read
     * inputArea only when an event arrives, so they need initViews to have run by then.
     */
    @JvmField
    val gestureDetector = GestureDetector(
        (view as ComponentHost).getActivity(),
        object : GestureDetector.SimpleOnGestureListener() {
        // Returns true so the tap counts as consumed; the flag is cleared whether or not the
        // panels were hidden.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (!skipTapFlag) {
                inputArea!!.hideAllPanels()
            }
            skipTapFlag = false
            return true
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Any scroll hides the panels, then returns the default result from
            // SimpleOnGestureListener, which is false.
            inputArea!!.hideAllPanels()
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    })

    override fun getGestureDetector(): GestureDetector {
        return gestureDetector
    }

    /**
     * States 0, 1, 2, 3 and 9 change panel visibility; 10 posts a TimelineOptionCallback through
     * runOrPost; every other value, such as the 5 from setDisplayMode, does nothing.
     */
    override fun setBanState(banState: Byte) {
        when (banState.toInt()) {
            0, 1, 2, 3, 9 -> {
                handleVisibility(banState)
            }

            10 -> {
                // With an intent the id is read from "chat_id" and falls back to 0 if the extra is
                // missing; only when there is no intent is the SDK's current chat id used.
                val chatId = if ((view as ComponentHost).getIntent() != null) {
                    view.getIntent().getLongExtra("chat_id", 0L)
                } else {
                    MessageSdk.getInstance().currentChatId
                }
                ImHandlerUtils.runOrPost(TimelineOptionCallback(this, chatId))
            }

            else -> {}
        }
    }

    fun handleVisibility(banState: Byte) {
        // Acts only while the area is visible; once state 9 has hidden it, later calls do nothing,
        // including the delayed scroll.
        if (inputArea!!.visibility == View.VISIBLE) {
            inputArea!!.hideAllPanels()
            // 9 hides the whole input area
            if (banState.toInt() == 9) {
                inputArea!!.visibility = View.GONE
            }
            // Every handled state except 1 schedules the reload-and-scroll; removing the pending
            // task first means three calls made within 500 ms lead to a single run, 500 ms after
            // the last call.
            if (banState.toInt() != 1) {
                val handler = mainHandler
                handler.removeCallbacks(scrollToBottomTask)
                handler.postDelayed(scrollToBottomTask, 500)
            }
        }
    }

    /**
     * Returns an empty array, so this component subscribes to no bus events.
     */
    override fun getEvents(): Array<out Event> {
        return emptyArray<ComponentChatBus>()
    }

    override fun onEvent(evt: Event, args: SparseArray<Any>?) {
        val ic = evt as ComponentChatBus
    }

    override fun onDestroy(owner: ComponentLifecycleOwner) {
        super.onDestroy(owner)
        val area = inputArea
        if (area != null) {
            // Drops the listener, which attachParams may have set to the activity, so the input
            // area holds no reference to it after destroy.
            area.listener = null
        }
    }

    override fun onPause(owner: ComponentLifecycleOwner) {
        super.onPause(owner)
        val area = inputArea
        // The keyboard is hidden on pause only while the input area is visible.
        if (area != null && area.visibility == View.VISIBLE) {
            inputArea!!.hideKeyboard()
        }
    }

    override fun onResume(owner: ComponentLifecycleOwner) {
        super.onResume(owner)
    }

    fun sendText(content: String?) {
        var headUrl: String? = ""
        // 消除空格后为空则不发送
        if (TextUtils.isEmpty(
                if (content != null) Pattern.compile("\\s*|\t|\r|\n").matcher(content).replaceAll("") else ""
            )
        ) {
            return
        }
        val uid = MessageSdk.getInstance().currentChatId
        val uidInt = uid.toInt()
        // A blacklisted chat shows the avatar dialog instead of sending, so no task is posted and
        // pendingCount is not changed.
        if (BlackListManager.isBlack(uidInt)) {
            if ((view as ComponentHost).getActivity().isFinishingOrDestroyed()) {
                return
            }
            val userInfoManager = UserInfoManager.getInstance()
            val filter = UserFieldFilter()
            filter.addFields("uid", "nick_name", "data1", "data2", "data5")
            // The cached user info is tried first, then TimelineActivity.userInfo; if neither is
            // found, headUrl keeps its initial empty value.
            var userInfoStruct: UserInfoStruct? = userInfoManager.getCachedUserInfo(uidInt, filter, null)
            if (userInfoStruct == null) {
                if (view.getActivity() is TimelineActivity) {
                    userInfoStruct = (view.getActivity() as TimelineActivity).userInfo
                    if (userInfoStruct != null) {
                        headUrl = userInfoStruct.getDisplayHeadUrl()
                    }
                }
            } else {
                headUrl = userInfoStruct.getDisplayHeadUrl()
            }
            BlacklistDialogs.showAvatarDialog(
                view.getActivity(),
                headUrl,
                false,
                MessageSdk.getInstance().currentChatId
            )
        } else {
            ImHandlerUtils.runOrPost(SendTextTask(content, uid, 0.toByte(), true, null))
            if (pendingCount != -1) {
                pendingCount++
            }
        }
    }

    /**
     * Returns early if the host is destroyed. The messages are reloaded only when the fragment has
     * a view and a presenter, but the scroll still runs whenever the fragment exists.
     * Int.MAX_VALUE is passed as a position beyond any item index to reach the end.
     */
    val scrollToBottomTask: Runnable = object : Runnable {
        override fun run() {
            if ((view as ComponentHost).isDestroyed()) {
                return
            }
            if (view.getActivity() is TimelineActivity) {
                val activity =
                    view.getActivity() as TimelineActivity
                val timelineFragment = activity.timelineFragment
                if (timelineFragment != null) {
                    if (timelineFragment.view != null) {
                        val presenter = timelineFragment.presenter
                        if (presenter != null) {
                            presenter.reloadMessages(MessageSdk.getInstance().currentChatId)
                        }
                    }
                    activity.timelineFragment.scrollToPosition(Int.MAX_VALUE)
                }
            }
        }
    }

    companion object {
        /**
         * One main-looper handler shared by every instance; removeCallbacks is passed this
         * instance's own task, so it cancels only that instance's pending scroll.
         */
        val mainHandler = Handler(
            Looper.getMainLooper()
        )
    }
}
