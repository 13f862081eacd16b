/*
 * Implements the chat screen's input bar as a custom layout that switches between a text mode and
 * a voice-recording mode. The constructor inflates the layout, finds the child views, wires the
 * listeners, and builds the more-panel items, the keyboard monitor and the recording presenter.
 * Typing drives the send button's icon, the hiding of the gallery and voice buttons, and the text
 * padding. The send button either passes the text to the option viewer or, when the text is empty,
 * opens the gift panel. The emoticon button's tag holds whether its next click opens the emoticon
 * panel or the keyboard. Keyboard height reports resize a spacer in the activity and decide when
 * the shortcut-message list is shown.
 */
package sg.dalvadex.live.imchat.timeline

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.os.Vibrator
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.customview.widget.ViewDragHelper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView

import com.opensource.svgaplayer.control.CommonSvgaView
import com.yy.iheima.outlets.YYServiceUnboundException

import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.ChatIdUtils
import sg.cymeza.voicechat.ChatRecordData
import sg.cymeza.voicechat.isGreetChat
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.ContextMenuListener
import sg.cymeza.voicechat.CountItem
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.DismissTipsTask
import sg.cymeza.voicechat.DurationTextUpdater
import sg.cymeza.voicechat.ImHandlerUtils
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.image.ImageInfo
import sg.cymeza.voicechat.InputAreaCallback
import sg.cymeza.voicechat.InputAreaClickListener
import sg.cymeza.voicechat.InputAreaDragCallback
import sg.cymeza.voicechat.InputAreaView
import sg.cymeza.voicechat.InputRecordTipsPopup
import sg.cymeza.voicechat.KeyboardStateMonitor
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainThreadCallback
import sg.cymeza.voicechat.MessageSdk
import sg.cymeza.voicechat.MorePanelItem
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.RegPushViewModel
import sg.cymeza.voicechat.ReportUtils
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.SettingsStore
import sg.cymeza.voicechat.ShowKeyboardTask
import sg.cymeza.voicechat.GiftAnimationListener
import sg.cymeza.voicechat.TextInputAreaLongClickListener
import sg.cymeza.voicechat.TextInputCancelTask
import sg.cymeza.voicechat.TextInputKeyboardListener
import sg.cymeza.voicechat.TextInputTouchListener
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.ToolbarAdapter
import sg.cymeza.voicechat.ToolbarItemConfig
import sg.cymeza.voicechat.VibrationUtils
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.VisibilityUtils
import sg.cymeza.voicechat.VoiceButtonClickListener
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.imchat.R
import sg.dalvadex.live.imchat.module.model.IAudioRecordInteractorImpl
import sg.dalvadex.live.imchat.module.presenter.IInputAreaPresenterImpl
import sg.dalvadex.live.imchat.shortcutmessage.ShortcutMessageView
import sg.dalvadex.live.imchat.utils.PostGreetConfigHelper
import sg.dalvadex.live.widget.ListenerEditText
import android.view.WindowManager

/**
 * The host activity's lifecycle is observed so the keyboard monitor runs only between resume and
 * pause; ListenerEditText reports the back key through onKeyPreImeBack.
 */
class TextInputArea : ConstraintLayout, View.OnClickListener,
    InputAreaCallback, InputAreaView, ListenerEditText.KeyPreImeListener, LifecycleEventObserver {

    // region constants
    companion object {
        /**
         * Worked out once, when the class loads, from 55 dp at the current screen density.
         */
        @JvmField
        val INPUT_BAR_HEIGHT: Int = ScreenUtils.dpToPx(55f)

        /**
         * Shared by every instance; 0 means no known height, and onClick then falls back to 37% of
         * the screen height.
         */
        @JvmField
        var emoticonPanelHeight = 0
        /**
         * Tag values on the emoticon button: EMOJI_TAG means the next click opens the emoticon
         * panel, and KEYBOARD_TAG means the next click brings back the keyboard.
         */
        const val EMOJI_TAG: String = "emoji"
        const val KEYBOARD_TAG: String = "keyboard"

        /**
         * Pads 0–9 to two digits and leaves 10–59 as they are; anything above 59 gives an empty
         * string. For example, 7 gives "07", 42 gives "42" and 60 gives "".
         */
        @JvmStatic
        fun formatTimeUnit(unit: Int): String {
            if (unit <= 9) return "0$unit"
            return if (unit <= 59) unit.toString() else ""
        }
    }
    // endregion

    // region interfaces
    interface HostCallback

    /**
     * A marker type with no members; setVoiceMode casts any listener set here to TimelineActivity.
     */
    interface InputAreaListener
    // endregion

    // region fields
    @JvmField
    var emoticonPanel: View? = null

    /**
     * refreshPanels calls refreshItems on this when the bar is shown again.
     */
    var stateListener: ToolbarAdapter? = null

    /**
     * When visible with a nonzero height, its height is added to the emoticon panel's height;
     * recording mode dims it to alpha 0.1.
     */
    var extraPanel: View? = null

    /**
     * This and the other lateinit views are assigned in the constructor; reading them earlier
     * throws.
     */
    lateinit var inputEditText: ListenerEditText

    lateinit var emoticonButton: ImageView

    lateinit var sendButton: ImageView

    lateinit var sendAnimButton: YYNormalImageView

    lateinit var galleryButton: ImageView

    @JvmField
    var shortcutMessageView: ShortcutMessageView? = null

    /**
     * Receives sent text through sendText, and its scroll-to-bottom task is reposted when the
     * emoticon panel opens.
     */
    @JvmField
    var optionViewer: TimelineOptionViewer? = null

    @JvmField
    var listener: InputAreaListener? = null

    /**
     * Runs ShowKeyboardTask on a later pass of the main loop.
     */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Created as the last step of the constructor, with sensitivity 1.0 and an
     * InputAreaDragCallback bound to this view.
     */
    lateinit var dragHelper: ViewDragHelper
    /**
     * hideKeyboard sets this to true and showKeyboard sets it to false; setVoiceMode(true) gives
     * the text field focus only while it is false.
     */
    @JvmField
    var keyboardHidden: Boolean = true
    /**
     * While false, setVisibility ignores every request, so the bar keeps its current visibility.
     */
    var visibilityAllowed: Boolean = true

    /**
     * While true, tryShowShortcutMessageView never shows the shortcut list.
     */
    var suppressShortcut: Boolean = false

    /**
     * While false, setRecordCancelSelected does nothing, so the cancel button and hint keep their
     * state.
     */
    @JvmField
    var recordEnabled: Boolean = false
    /** A keyboard request left pending while the bar was hidden; showing the bar again drops it. */
    @JvmField
    var keyboardPending: Boolean = false
    /**
     * True while setVoiceMode has switched the bar into recording mode.
     */
    @JvmField
    var inputHidden: Boolean = false

    var recyclerView: RecyclerView? = null

    /**
     * 0 means unset; tryShowShortcutMessageView then falls back to the current chat's id.
     */
    @JvmField
    var chatId: Long = 0

    var host: HostCallback? = null

    /**
     * Looked up in the host activity on the first keyboard height report and cached after that.
     */
    var keyboardSpace: Space? = null

    /**
     * Filled once in the constructor with the toolbar items, in their display order.
     */
    val monitoredStates = ArrayList<MorePanelItem>()

    var keyboardStateMonitor: KeyboardStateMonitor? = null

    var recordTipsPopup: InputRecordTipsPopup? = null

    @JvmField
    var presenter: IInputAreaPresenterImpl? = null

    lateinit var recordingTime: TextView

    lateinit var recordingBar: RelativeLayout

    lateinit var recordCancelButton: ImageView

    lateinit var recordCancelHint: TextView

    var vibrator: Vibrator? = null

    lateinit var voiceButton: ImageView

    /**
     * Starts at -1 so the first showRecordTips call always passes the 3-second throttle.
     */
    var lastRecordTipsTime: Long = -1L

    @JvmField
    val locationBuffer = IntArray(2)

    @JvmField
    val tempRect = Rect()

    /**
     * Once true, giftAnimRunnable does nothing, and the text watcher keeps the animated gift
     * button hidden.
     */
    var giftAnimationPlayed: Boolean = false
    /**
     * Posts giftAnimRunnable 3000 ms after construction.
     */
    var delayHandler = Handler(Looper.getMainLooper())

    /**
     * Runs once, three seconds after construction. If text is already typed, or a button is
     * missing, it only marks the animation as played. Otherwise it hides the send icon, shows the
     * animated gift icon, and loads the animated image through a controller. Autoplay is off, so
     * the listener starts playback only after the image arrives.
     */
    val giftAnimRunnable = object : Runnable {
        override fun run() {
            val editText = inputEditText
            if (editText != null && !TextUtils.isEmpty(editText.text)) {
                giftAnimationPlayed = true
                return
            }

            val addMsgIcon = sendButton
            val giftIcon = sendAnimButton
            if (addMsgIcon == null || giftIcon == null) {
                giftAnimationPlayed = true
                return
            }

            // This guard keeps a second run from starting the animation again.
            if (giftAnimationPlayed) return
            giftAnimationPlayed = true
            addMsgIcon.visibility = View.INVISIBLE
            giftIcon.visibility = View.VISIBLE

            val listener = object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(imageId: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    if (animatable is AnimatedDrawable2) {
                        val drawable = animatable
                        // Play the animation a single time
                        drawable.setAnimationBackend(CountItem(drawable.getAnimationBackend(), 1))
                        // The listener gets this view so it can act on it when playback ends.
                        drawable.setAnimationListener(GiftAnimationListener(this@TextInputArea))
                        animatable.start()
                    }
                }
            }

            val request = MessageSdk.controllerBuilderSupplier.get()
            request.setUri("https://static.example/as/app126-static/91723/icon_gift_btn_animated_im.webp")
            request.setControllerListener(listener)
            // Autoplay stays off so the single-loop backend set in onFinalImageSet is in place
            // before any frame plays.
            request.setAutoPlayAnimations(false)
            val controller = request.build()
            sendAnimButton.setController(controller)
        }
    }

    /**
     * When the field gains focus while the emoticon panel is open, this switches to the keyboard;
     * losing focus does nothing.
     */
    val focusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            if (hasFocus) {
                if (isEmoticonVisibility()) {
                    showKeyboard()
                }
            }
        }
    }

    /**
     * A fixed true flag.
     */
    @JvmField
    val lifecycleEnabled = true

    /**
     * Set in setVoiceMode(false) to whether the shortcut list was showing just before recording
     * mode hid it.
     */
    @JvmField
    var wasShortcutShowing = false
    // endregion

    // region lifecycle
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Inflating into this view first is what lets every findViewById call below find the bar's
        // children.
        View.inflate(getContext(), R.layout.ui, this)

        inputEditText = findViewById(R.id.timeline_input)
        sendButton = findViewById(R.id.timeline_txt_send_btn)
        sendAnimButton = findViewById(R.id.timeline_txt_send_btn_anim)
        // The watcher only reacts in afterTextChanged. galleryButton and voiceButton are assigned
        // further down, so the text must not change before that point or the lateinit reads throw.
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // For example, an empty field shows the gallery and voice buttons, sets icon am2
                // and uses 80 dp of padding. Typing "hi" hides both buttons, sets icon y3 and uses
                // 60 dp.
                val hasText = !TextUtils.isEmpty(inputEditText.getText())
                if (sendAnimButton != null){
                    sendAnimButton.visibility = if (hasText || giftAnimationPlayed) View.GONE else VISIBLE
                }
                // The branch at the end of this method sets the icon again, so the icon from that
                // branch is the one that shows.
                sendButton.setImageResource(if (hasText) sg.cymeza.voicechat.R.drawable.y3 else sg.cymeza.voicechat.R.drawable.y2)
                sendButton.isSelected = hasText

                // If the send button was hidden, for example by recording mode, it fades in from 0
                // to 1 and grows from 0 to 1.05 scale around its centre over 300 ms.
                if (sendButton.visibility != VISIBLE) {
                    val alphaAnim = AlphaAnimation(0.0f, 1.0f)
                    alphaAnim.setDuration(300L)
                    val scaleAnim = ScaleAnimation(0.0f, 1.05f, 0.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                    scaleAnim.setDuration(300L)
                    // Passing true makes the alpha and scale animations share one interpolator.
                    val animSet = AnimationSet(true)
                    animSet.addAnimation(alphaAnim)
                    animSet.addAnimation(scaleAnim)
                    sendButton.visibility = VISIBLE
                    sendButton.startAnimation(animSet)
                }

                if (inputEditText.getText() != null && inputEditText.getText()!!.length > 0) {
                    galleryButton.visibility = GONE
                    sendButton.setImageResource(sg.cymeza.voicechat.R.drawable.y3)
                    voiceButton.visibility = GONE
                } else {
                    galleryButton.visibility = VISIBLE
                    voiceButton.visibility = VISIBLE
                    sendButton.setImageResource(R.drawable.am2)
                }

                // The padding clears space on the trailing side for the buttons: left padding in
                // right-to-left layouts, right padding otherwise.
                val paddingRight = ScreenUtils.dpToPx(if (hasText) 60f else 80f)
                if (ActivityUtils.isRtl()) {
                    inputEditText.setPadding(paddingRight,
                        inputEditText.getPaddingTop(),
                        inputEditText.getPaddingRight(),
                        inputEditText.getPaddingBottom())
                } else {
                    inputEditText.setPadding(inputEditText.getPaddingLeft(),
                        inputEditText.getPaddingTop(),
                        paddingRight,
                        inputEditText.getPaddingBottom())
                }
            }

        })
        // The send button, the animated gift button, the emoticon button and the text field all
        // route to onClick, which tells them apart by view id.
        sendButton.setOnClickListener(this)
        sendAnimButton.setOnClickListener(this)
        inputEditText.listener = this

        galleryButton = findViewById(R.id.iv_gallery)
        galleryButton.setOnClickListener(InputAreaClickListener(this))

        emoticonButton = findViewById(R.id.timeline_emoticon_btn)
        emoticonButton.setVisibility(VISIBLE)
        emoticonButton.setTag(EMOJI_TAG)
        emoticonButton.setOnClickListener(this)

        inputEditText.setOnClickListener(this)
        inputEditText.setOnCreateContextMenuListener(ContextMenuListener(this))

        // The 3-second delay gives a user who starts typing straight away the chance to skip the
        // gift animation.
        delayHandler.postDelayed(giftAnimRunnable, 3000L)

        // The order is third, first, second, then fifth unless the server country code equals "CN"
        // (ignoring case), then fourth and sixth.
        val toolbarItems = java.util.ArrayList<MorePanelItem>()
        toolbarItems.add(ToolbarItemConfig.thirdItem)
        toolbarItems.add(ToolbarItemConfig.firstItem)
        toolbarItems.add(ToolbarItemConfig.secondItem)
        val countryCode = CountryCodeUtil.getCountryCodeBasedServer(AppContext2.getAppContext(), true)
        if (!"CN".equals(countryCode, ignoreCase = true)) {
            toolbarItems.add(ToolbarItemConfig.fifthItem)
        }
        toolbarItems.add(ToolbarItemConfig.fourthItem)
        toolbarItems.add(ToolbarItemConfig.sixthItem)
        monitoredStates.addAll(toolbarItems)
        LogFacade.info("TextInputArea", "initKeyboardStateMonitor")

        // Uses the lifecycle getter below, so outside a CompatBaseActivity the observer is added
        // to a lifecycle that sends no events.
        lifecycle.addObserver(this)

        // The keyboard monitor exists only inside a CompatBaseActivity; elsewhere keyboard height
        // reports never arrive.
        val activity = getHostActivity()
        if (activity != null) {
            val monitor = KeyboardStateMonitor(activity)
            keyboardStateMonitor = monitor
            monitor.listener = TextInputKeyboardListener(this)
            // Started at once; onStateChanged closes it on pause and starts it again on resume.
            monitor.start()
        }

        // The result is discarded; the call only gets or creates the activity-scoped
        // RegPushViewModel.
        getHostActivity()?.let { ViewModelProviders.of(it).get(RegPushViewModel::class.java) }

        recordingTime = findViewById(R.id.tv_recording_time)
        recordingBar = findViewById(R.id.rl_recording_bar)
        recordCancelButton = findViewById(R.id.iv_record_cancel)
        recordCancelHint = findViewById(R.id.tv_record_cancel_hint)

        // May be null; vibrate calls it with safe calls.
        vibrator = AppContext2.getSystemService("vibrator") as Vibrator?

        voiceButton = findViewById(R.id.timeline_voice_btn)
        voiceButton.setOnClickListener(VoiceButtonClickListener(this))
        voiceButton.setOnLongClickListener(TextInputAreaLongClickListener(this))

        // Loads the recording animation shown in the recording bar.
        findViewById<CommonSvgaView>(R.id.common_svga_view).loadAsset("svga/im_input_recording.svga")

        // The presenter exists only inside a CompatBaseActivity. The cast requires that activity's
        // lifecycle to be a LifecycleRegistry, or it throws here.
        if (getHostActivity() != null) {
            val hostLifecycle = lifecycle
            val hostActivity = getHostActivity()
            val presenter = IInputAreaPresenterImpl(this)
            val inputMode = IAudioRecordInteractorImpl(hostLifecycle as LifecycleRegistry, presenter, hostActivity!!)
            presenter.mode = inputMode
            this.presenter = presenter
        }

        // Starts in text mode, with the recording bar hidden. This call reads views assigned
        // above, so it must stay after those findViewById calls.
        setVoiceMode(true)
        dragHelper = ViewDragHelper.create(this, 1.0f, InputAreaDragCallback(this))
        voiceButton.setOnTouchListener(TextInputTouchListener(this))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Events other than ON_RESUME and ON_PAUSE are ignored, as are all events when no monitor was
     * created.
     */
    override fun onStateChanged(owner: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
        val monitor = keyboardStateMonitor
        if (monitor != null) {
            if (event == Lifecycle.Event.ON_RESUME) {
                monitor.start()
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                monitor.close()
            }
        }
    }

    /** A never-started lifecycle for a bar shown outside a CompatBaseActivity. */
    private val detachedLifecycle: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    /**
     * The host CompatBaseActivity's lifecycle; outside one, a lifecycle that never starts, so
     * observers added to it get no events.
     */
    override val lifecycle: Lifecycle
        get() {
            // Resolved on every access, so the result follows the view's current context.
            val activity = ActivityUtils.getActivity(this)
            return if (activity is CompatBaseActivity<*>) activity.lifecycle else detachedLifecycle
        }
    // endregion

    fun getHostActivity(): CompatBaseActivity<*>? {
        if (ActivityUtils.getActivity(this) is CompatBaseActivity<*>) {
            return ActivityUtils.getActivity(this) as CompatBaseActivity<*>
        }
        return null
    }

    /**
     * Decides whether to show the shortcut-message list. Official accounts and replied chats are
     * skipped. The list is shown only when it is not suppressed, there is no chat relation, and it
     * is not already visible. compute supplies the Boolean that onResult reads as hasChatRelation;
     * a null result would fail that cast.
     */
    fun tryShowShortcutMessageView() {
        ImHandlerUtils.runOrPost(object : MainThreadCallback<Any?>() {
            override fun onResult(result: Any?) {
                val hasChatRelation = result as Boolean
                var id = chatId
                if (id == 0L) {
                    YYLog.warn("TextInputArea", "getChatId called before set")
                    val chat = MessageSdk.getCurrentChat()
                    id = if (chat != null) chat.chatId else 0L
                }
                // Skips only ids that are not normal users and are official accounts; every other
                // id goes on to the checks below.
                if (!ChatIdUtils.isNormalUser(id) && ChatIdUtils.isOfficialAccount(id)) {
                    YYLog.info("TextInputArea", "tryShowShortcutMessageView: skip official account")
                } else {
                    val chat = MessageSdk.getCurrentChat()
                    val replied: Boolean
                    if (chat is ChatRecordData) {
                        val sent = chat.hasSent()
                        val extras = chat.extras
                        // For example, a chat that has sent messages and has extra_data0 equal to
                        // "1" counts as replied. A missing value, any other value, or no sent
                        // message gives false.
                        replied = sent && TextUtils.equals(extras.dataMap.get("extra_data0") as String?, "1")
                        LogFacade.info("TextInputArea",
                            "tryShowShortcutMessageView: send:" + chat.hasSent() + "receive():"
                                    + TextUtils.equals(extras.dataMap.get("extra_data0") as String?, "1"))
                    } else {
                        replied = false
                    }
                    LogFacade.info("TextInputArea",
                        "tryShowShortcutMessageView: !hasChatRelation:" + !hasChatRelation + " !isShortcutMessageVisibility():"
                                + !isShortcutMessageVisibility())
                    if (!replied) {
                        TextUtils.isEmpty(inputEditText.text)
                        if (!suppressShortcut && !hasChatRelation && !isShortcutMessageVisibility()) {
                            VisibilityUtils.setVisibility(View.VISIBLE, shortcutMessageView)
                            // The visibility call above accepts a null view, but this line needs
                            // shortcutMessageView to be set.
                            val view = shortcutMessageView!!
                            val isGreet = MessageSdk.getCurrentChat().isGreetChat()
                            val adapter = view.messageAdapter
                            var userName: String? = null
                            val messages = ArrayList<String>()
                            // Greet chats get two lines: a fixed opening and a greeting. The
                            // greeting includes the user's nickname only when a first lookup
                            // returns a non-empty name. An unbound service, a null config or a
                            // RemoteException uses the nameless string er instead.
                            if (isGreet) {
                                val first = NewResourceUtils.getString(sg.cymeza.voicechat.R.string.es)
                                messages.add(first)
                                var currentName: String?
                                try {
                                    val service = ServiceGlobals.getConfig()
                                    if (service != null) {
                                        currentName = try {
                                            service.getNickName()
                                        } catch (e: RemoteException) {
                                            null
                                        }
                                    } else {
                                        currentName = null
                                    }
                                } catch (e: YYServiceUnboundException) {
                                    currentName = null
                                }
                                val greeting: String
                                if (currentName != null && currentName.length > 0) {
                                    try {
                                        val service = ServiceGlobals.getConfig()
                                        if (service != null) {
                                            try {
                                                userName = service.getNickName()
                                            } catch (e: RemoteException) {
                                            }
                                        }
                                    } catch (e: YYServiceUnboundException) {
                                    }
                                    greeting = NewResourceUtils.getString(sg.cymeza.voicechat.R.string.eu, userName)
                                } else {
                                    greeting = NewResourceUtils.getString(sg.cymeza.voicechat.R.string.er)
                                }
                                messages.add(greeting)
                            }
                            // The adapter's list is replaced rather than added to, so repeated
                            // calls never duplicate entries; for non-greet chats it ends up empty.
                            val adapterMessages = adapter.messages
                            adapterMessages.clear()
                            adapterMessages.addAll(messages)
                            adapter.refresh()
                        }
                    }
                }
            }

            // Its Boolean return is what onResult receives and casts as hasChatRelation.
            override fun compute(): Any? {
                val result = java.lang.Boolean.FALSE
                val isChatRecord = MessageSdk.getCurrentChat() is ChatRecordData
                return result
            }
        })
    }

    /**
     * A report of shown with height 800 sets the spacer to 800 px and runs the shortcut check. A
     * hidden report sets the spacer to 0 whatever height is passed, and only logs the shortcut
     * state.
     */
    fun onKeyboardHeightChanged(height: Int, shown: Boolean) {
        val activity = getHostActivity()
        if (keyboardSpace == null && activity != null) {
            keyboardSpace = activity.findViewById<Space>(R.id.space_keyboard)
        }
        val space = keyboardSpace
        if (space != null) {
            ViewUtils2.setHeight(if (!shown) 0 else height, space)
        }
        if (shown) {
            tryShowShortcutMessageView()
        } else {
            logShortcutMessageState()
        }
    }

    /**
     * Selection is written only when it changes; the hint text is set again on every call.
     */
    fun setRecordCancelSelected(selected: Boolean) {
        if (!recordEnabled) {
            return
        }
        if (recordCancelButton.isSelected != selected) {
            recordCancelButton.isSelected = selected
        }
        if (recordingBar.isSelected != selected) {
            recordingBar.isSelected = selected
        }
        recordCancelHint.setText(if (selected) sg.cymeza.voicechat.R.string.aca else sg.cymeza.voicechat.R.string.ac_)
    }

    /**
     * Devices on API 26 and above get the one-shot effect from VibrationUtils, and older ones a 50
     * ms pulse. Any exception is swallowed, so a failed vibration never reaches the caller.
     */
    fun vibrate() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationUtils.oneShotVibration())
            } else {
                vibrator?.vibrate(50L)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * DurationTextUpdater runs on the UI thread, whatever thread the caller is on.
     */
    override fun updateRecordingTime(seconds: Int) {
        ThreadUtils2.runOnUiThread(DurationTextUpdater(this, seconds))
    }

    /**
     * Does nothing without a panel. Resetting the tag to EMOJI_TAG makes the next emoticon click
     * open the panel again.
     */
    fun hideEmoticonPanel() {
        val view = emoticonPanel ?: return
        view.visibility = View.GONE
        val activity: Activity? = getHostActivity()
        if (activity != null) {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        emoticonButton.isSelected = false
        emoticonButton.setImageResource(sg.cymeza.voicechat.R.drawable.vy)
        emoticonButton.tag = EMOJI_TAG
    }

    /**
     * The keyboard is hidden even when no emoticon panel was open.
     */
    fun hideAllPanels() {
        if (isEmoticonVisibility()) {
            hideEmoticonPanel()
        }
        hideKeyboard()
    }

    /**
     * The back key is handled by TextInputCancelTask on the UI thread.
     */
    override fun onKeyPreImeBack() {
        ThreadUtils2.runOnUiThread(TextInputCancelTask(this))
    }

    /**
     * Resets the spacer and the keyboardHidden flag before asking the input method manager to hide
     * the keyboard for this window. Nothing happens when there is no context.
     */
    fun hideKeyboard() {
        YYLog.debug("TextInputArea", "hideKeyboard")
        val context = getContext()
        if (context != null) {
            onKeyboardHeightChanged(0, false)
            keyboardHidden = true
            val systemService = context.getSystemService("input_method") as InputMethodManager?
            if (systemService != null) {
                systemService.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    /**
     * Greet chats return before logging.
     */
    fun logShortcutMessageState() {
        if (MessageSdk.getCurrentChat().isGreetChat()) {
            return
        }
        LogFacade.info("TextInputArea",
            "isShortcutMessageVisibility:" + isShortcutMessageVisibility() + " mKeyboardHidden:" + keyboardHidden
                    + " !isEmoticonVisibility:" + !isEmoticonVisibility())
    }

    /** Relayouts the bar after it is shown again. */
    fun refreshLayout() {
        requestLayout()
    }

    /** Re-applies the panels' state after the bar is shown again: the more-panel items and the shortcut messages. */
    fun refreshPanels() {
        stateListener?.refreshItems()
        tryShowShortcutMessageView()
    }

    /**
     * False when no emoticon panel has been set.
     */
    fun isEmoticonVisibility(): Boolean {
        val view = emoticonPanel
        return view != null && view.visibility == View.VISIBLE
    }

    /**
     * Shows the hold-to-record tip at most once every 3000 ms of elapsedRealtime, which keeps
     * counting during sleep and ignores wall-clock changes. For example, a call at 5000 shows the
     * tip, a call at 7000 is skipped, and a call at 8001 shows it again. The popup is two thirds
     * of the screen wide and is anchored to the voice button.
     */
    override fun showRecordTips() {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime > lastRecordTipsTime + 3000L) {
            lastRecordTipsTime = elapsedRealtime
            // Requires a host CompatBaseActivity; outside one this throws.
            val hostActivity = getHostActivity()!!
            var tips: String
            try {
                tips = NewResourceUtils.getString(sg.cymeza.voicechat.R.string.dl)
            } catch (e: Exception) {
                tips = ResourceUtils.getString(sg.cymeza.voicechat.R.string.dl)
            }
            val width = ResourceUtils.getDisplayMetrics().widthPixels * 2 / 3
            val popup = InputRecordTipsPopup(hostActivity, tips, width, 10, 3)
            popup.isFocusable = false
            popup.isTouchable = true
            popup.isOutsideTouchable = false
            val offset = 10f
            popup.verticalOffset = ScreenUtils.dpToPx(offset)
            val rtl = ActivityUtils.isRtl()
            val xOffsetPx = ScreenUtils.dpToPx(offset)
            // The popup shifts 10 dp toward the start side: negative in left-to-right layouts,
            // positive in right-to-left ones.
            popup.intrinsicOffset = if (!rtl) -xOffsetPx else xOffsetPx
            recordTipsPopup = popup
            val anchor = voiceButton
            // Unwrap the anchor's context to find its activity
            var anchorContext: Context? = anchor.context
            var activity: Activity? = null
            // Stops at the first Activity found, or at the first context that is not a
            // ContextWrapper, leaving activity null in that case.
            while (anchorContext is ContextWrapper) {
                if (anchorContext is Activity) {
                    activity = anchorContext
                    break
                }
                anchorContext = anchorContext.baseContext
            }
            // A destroyed activity returns before showing, although the popup is still stored in
            // recordTipsPopup.
            if (activity != null && activity.isDestroyed) {
                return
            }
            try {
                popup.showAt(anchor)
            } catch (e: Exception) {
            }
            // A padding2 value above zero schedules dismissal after that many seconds; for
            // example, 3 gives 3000 ms.
            val delay = popup.padding2
            if (delay > 0) {
                ThreadUtils2.postDelayed(DismissTipsTask(1, activity, popup), (delay * 1000).toLong())
            }
            return
        }
        YYLog.debug("TextInputArea", "showRecordTips skip: too soon")
    }

    fun isShortcutMessageVisibility(): Boolean {
        val view = shortcutMessageView
        return view != null && view.visibility == View.VISIBLE
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.timeline_emoticon_btn -> {
                // The tag is always a String here, because the constructor, hideEmoticonPanel and
                // this method only ever store EMOJI_TAG or KEYBOARD_TAG.
                val tag = emoticonButton.tag as String
                LogFacade.info("TextInputArea", "tag:" + tag)
                if (tag == KEYBOARD_TAG) {
                    showKeyboard()
                    return
                }
                if (tag == EMOJI_TAG) {
                    if (emoticonPanel != null) {
                        val activity: Activity? = getHostActivity()
                        if (activity != null) {
                            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                        }
                        val layoutParams = emoticonPanel!!.layoutParams as FrameLayout.LayoutParams
                        // For example, on a 2000 px tall screen with no stored height, the panel
                        // gets 740 px, or 940 px if a visible extra panel is 200 px tall. The
                        // extra panel is then hidden, so the emoticon panel covers both areas.
                        var panelHeight = emoticonPanelHeight
                        if (panelHeight == 0) {
                            panelHeight = (ResourceUtils.getDisplayMetrics().heightPixels * 0.37).toInt()
                        }
                        val panel = extraPanel
                        layoutParams.height = if (panel != null && panel.visibility == View.VISIBLE && extraPanel!!.height > 0)
                            panelHeight + extraPanel!!.height else panelHeight
                        emoticonPanel!!.layoutParams = layoutParams
                        emoticonPanel!!.visibility = View.VISIBLE
                        emoticonButton.isSelected = false
                        emoticonButton.setImageResource(sg.cymeza.voicechat.R.drawable.w7)
                        emoticonButton.tag = KEYBOARD_TAG
                        VisibilityUtils.setVisibility(View.GONE, extraPanel)
                        val viewer = optionViewer
                        if (viewer != null) {
                            // Removing the scroll task before posting it keeps only one pending
                            // copy in the queue.
                            val handler = TimelineOptionViewer.mainHandler
                            val runnable = viewer.scrollToBottomTask
                            handler.removeCallbacks(runnable)
                            handler.postDelayed(runnable, 0L)
                        }
                    }
                    // The keyboard is hidden after the panel opens, and the shortcut check then
                    // runs against the new state.
                    hideKeyboard()
                    tryShowShortcutMessageView()
                    // The first opening sets the stored flag; both paths return with nothing else
                    // to do.
                    if (!SettingsStore.instance.hasClickedTextInputEmoticon) {
                        SettingsStore.instance.hasClickedTextInputEmoticon = true
                        return
                    }
                }
                return
            }
            R.id.timeline_input -> {
                // toInt keeps only the low 32 bits of chatId.
                ReportUtils.report(6, chatId.toInt())
                if (isEmoticonVisibility()) {
                    showKeyboard()
                }
                return
            }
            R.id.timeline_txt_send_btn, R.id.timeline_txt_send_btn_anim -> {
                // Non-empty text is sent and then cleared, but only when an option viewer is set.
                // Empty text closes the panels and opens the gift panel through the host.
                if (inputEditText.text != null && inputEditText.text!!.length > 0) {
                    val viewer = optionViewer
                    if (viewer != null) {
                        viewer.sendText(inputEditText.text.toString())
                        inputEditText.setText("")
                    }
                    return
                }
                if (host != null) {
                    hideAllPanels()
                    (host as TimelineActivity).showGiftPanel()
                }
                return
            }
            else -> return
        }
    }

    /**
     * true restores text mode: the input views are visible, the recording bar is hidden and the
     * extra panel is fully opaque. false switches to recording mode: the input views are hidden,
     * the recording bar shows, the extra panel is dimmed, the shortcut list and tips popup close,
     * and the listener's record mask shows.
     */
    override fun setVoiceMode(enabled: Boolean) {
        if (enabled) {
            inputHidden = false
            val button = emoticonButton
            if (button != null) {
                button.visibility = View.VISIBLE
            }
            inputEditText.visibility = View.VISIBLE
            voiceButton.visibility = View.VISIBLE
            galleryButton.visibility = View.VISIBLE
            sendButton.visibility = View.VISIBLE
            val panel = extraPanel
            if (panel != null) {
                panel.alpha = 1.0f
            }
            recordingBar.visibility = View.INVISIBLE
            recordCancelButton.visibility = View.INVISIBLE
            recordCancelHint.visibility = View.INVISIBLE
            val listener = this.listener
            if (listener != null) {
                // The listener must be the chat screen (TimelineActivity), or this cast throws.
                val mask = (listener as TimelineActivity).recordMaskView
                if (mask != null) {
                    mask.visibility = View.INVISIBLE
                }
            }
            if (!keyboardHidden) {
                inputEditText.requestFocus()
            }
        } else {
            inputHidden = true
            val button = emoticonButton
            if (button != null) {
                button.visibility = View.INVISIBLE
            }
            val panel = extraPanel
            if (panel != null) {
                panel.alpha = 0.1f
            }
            inputEditText.visibility = View.INVISIBLE
            voiceButton.visibility = View.INVISIBLE
            galleryButton.visibility = View.INVISIBLE
            sendButton.visibility = View.INVISIBLE
            recordingBar.visibility = View.VISIBLE
            recordCancelButton.visibility = View.VISIBLE
            recordCancelHint.visibility = View.VISIBLE
            // Must be read before the next line hides the list, or it would always be false.
            wasShortcutShowing = isShortcutMessageVisibility()
            if (isShortcutMessageVisibility()) {
                VisibilityUtils.setVisibility(View.GONE, shortcutMessageView)
            }
            val popup: PopupWindow? = recordTipsPopup
            if (popup != null && popup.isShowing) {
                recordTipsPopup!!.dismiss()
            }
            val listener = this.listener
            if (listener != null) {
                val mask = (listener as TimelineActivity).recordMaskView
                if (mask != null) {
                    mask.visibility = View.VISIBLE
                }
            }
        }
        // Clears the cancel selection on every switch; it has no effect unless recordEnabled is
        // true.
        setRecordCancelSelected(false)
    }

    /**
     * Requests that arrive while visibilityAllowed is false are dropped rather than queued.
     */
    override fun setVisibility(visibility: Int) {
        if (visibilityAllowed) {
            super.setVisibility(visibility)
        }
    }

    /**
     * The flag and the button state change at once. The keyboard request itself waits for
     * ShowKeyboardTask on the main handler, so it runs after the current event finishes.
     */
    fun showKeyboard() {
        YYLog.debug("TextInputArea", "showKeyboard")
        if (inputEditText == null) {
            return
        }
        emoticonButton.isSelected = true
        keyboardHidden = false
        mainHandler.post(ShowKeyboardTask(this))
    }

}
