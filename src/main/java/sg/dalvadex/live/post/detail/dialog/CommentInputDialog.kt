/*
 * A bottom-sheet dialog for writing a comment on a post or a reply to another comment, with an
 * emotion panel the user can switch to instead of the soft keyboard. Its arguments supply the post
 * id, the poster uid, an optional replied comment, an entry source and whether to open the emotion
 * panel first. insertWholeViewInstead builds the binding, init wires the views and then observes
 * publishResult, and onStart forces the keyboard visible before focusing the input after a short
 * delay. The draft text is mirrored into RegistryCache under key 0L on every edit, restored when
 * the dialog opens again, cleared after a successful publish and passed to contentListener on
 * dismiss.
 */
package sg.dalvadex.live.post.detail.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppHelpers
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.CommentInputCallback
import sg.cymeza.voicechat.EditTextPanel
import sg.cymeza.voicechat.EmptyTextWatcher
import sg.cymeza.voicechat.KeyboardStateMonitor
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PostCommentViewModel
import sg.cymeza.voicechat.PublishBanDialogHelper
import sg.cymeza.voicechat.RegistryCache
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.RtlChecker
import sg.cymeza.voicechat.CommentInputBinding
import sg.cymeza.voicechat.LifecycleScopes
import sg.cymeza.voicechat.StringUtils2
import sg.cymeza.voicechat.ThemeColors
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewExtensions
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.lazyNone
import sg.cymeza.voicechat.post.R
import sg.dalvadex.live.pkd.ShapeLinearLayout
import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct
import sg.dalvadex.live.post.report.PostDetailReporter
import sg.dalvadex.live.post.report.SensitiveInterceptReport

class CommentInputDialog : CommonBaseBottomDialog() {

    /**
     * Resolved with the activity's ViewModelStore and default factory rather than the dialog's
     * own, so the instance outlives this dialog and is shared with anything else using that
     * activity's store.
     */
    private val viewModel: PostCommentViewModel by AppHelpers.createViewModel(
        this,
        PostCommentViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * A missing argument bundle or key yields 0.
     */
    private val postId: Long by lazyNone {
        arguments?.getLong(KEY_POST_ID) ?: 0
    }

    private val posterUid: Int by lazyNone {
        arguments?.getInt(KEY_POSTER_UID) ?: 0
    }

    /**
     * Null means a top-level comment, non-null a reply; it picks the hint text and is passed to
     * both publishComment and the report.
     */
    private val replyCommentInfo: PostCommentInfoStruct? by lazyNone {
        arguments?.getParcelable(KEY_REPLY_COMMENT)
    }

    private val enterFrom: String by lazyNone { readEnterFrom(this) }

    private lateinit var binding: CommentInputBinding

    /**
     * Content longer than this is refused with a toast and never sent; exactly 500 characters is
     * still sent.
     */
    private val maxCommentLength = 500

    /**
     * Set through setContentListener and called once per dismiss with the current draft.
     */
    private var contentListener: ((String?) -> Unit)? = null

    /**
     * Stays null until the end of initView, so keyboard callbacks and clicks that arrive earlier
     * skip every panel update.
     */
    private var emotionInputComponent: EditTextPanel? = null

    /**
     * Built on first access, which is monitor.start() in initView.
     */
    private val monitor by lazyNone { createMonitor(this) }

    /** Watches the soft keyboard; its height sizes the emotion panel. */
    private fun buildMonitor(): KeyboardStateMonitor {
        // requireActivity means this must only run while the dialog is attached to an activity.
        return KeyboardStateMonitor(requireActivity()).apply {
            listener = CommentInputCallback(this@CommentInputDialog)
        }
    }

    /** The keyboard showed or hid: the emotion panel follows its height. */
    private fun onKeyboardChanged(isShow: Boolean, height: Int) {
        LogFacade.info(TAG, "keyboardState observe isShow=$isShow, height=$height")
        // The third argument carries the keyboard height while it is shown and 0 when it is
        // hidden.
        onKeyboard(0, 0, if (isShow) height else 0)
        emotionInputComponent?.panelHeight = if (isShow) height else 0
        // A hidden keyboard with no emotion panel on screen closes the dialog; the isAdded and
        // !isDetached checks stop dismiss from running on a fragment that is no longer attached.
        if (!isShow && isAdded && !isDetached) {
            // A null panel counts as not shown.
            val isEmotionShow = emotionInputComponent?.panelView.let {
                it != null && it.isVisible
            }
            if (!isEmotionShow) {
                dismiss()
            }
        }
    }

    /**
     * Set only when a send passes its checks, so the observer ignores publish results not
     * triggered from this dialog, including a last value replayed when observation starts.
     */
    private var hasClickSendBtn = false

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        initTransparentBackground()
        setWholeViewClickable(true)
        val view = inflater.inflate(R.layout.vv, container, false)
        // id of the first required child that is missing
        var missingId = R.id.btn_emoji
        val btnEmoji = ViewBindingUtils.findChildViewById(R.id.btn_emoji, view) as ImageView?
        if (btnEmoji != null) {
            missingId = R.id.et_comment
            val etComment = ViewBindingUtils.findChildViewById(R.id.et_comment, view) as EditText?
            if (etComment != null) {
                missingId = R.id.fl_emotion_panel
                if ((ViewBindingUtils.findChildViewById(R.id.fl_emotion_panel, view) as FrameLayout?) != null) {
                    missingId = R.id.iv_send
                    val sendBtn = ViewBindingUtils.findChildViewById(R.id.iv_send, view) as ImageView?
                    if (sendBtn != null) {
                        missingId = R.id.layout_input
                        if ((ViewBindingUtils.findChildViewById(R.id.layout_input, view) as ShapeLinearLayout?) != null) {
                            missingId = R.id.stub_id_emoticon
                            val placeHolder = ViewBindingUtils.findChildViewById(R.id.stub_id_emoticon, view) as ViewStub?
                            if (placeHolder != null) {
                                val root = view as ConstraintLayout
                                binding = CommentInputBinding(
                                    root,
                                    btnEmoji,
                                    etComment,
                                    sendBtn,
                                    placeHolder
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun init() {
        // Nothing is wired when the activity is already finishing.
        if (RtlChecker.isActivityFinishing(activity)) {
            return
        }
        initView()
        initData()
    }

    private fun initData() {
        // The result pairs a success flag with error info that may be null.
        viewModel.publishResult.observe(this) { result ->
            val commentResult = result.first
            val errorInfo = result.second

            LogFacade.info(TAG, "commentResult: $commentResult, hasClickSendBtn: $hasClickSendBtn")
            // Results arriving before the user pressed send leave the dialog open and untouched.
            if (!hasClickSendBtn) {
                return@observe
            }

            if (commentResult) {
                // NewResourceUtils is tried first; if it throws, ResourceUtils supplies the same
                // string.
                val successStr = try {
                    NewResourceUtils.getString(R.string.apx)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.apx)
                }
                ToastUtils.showToast(0, successStr)
                // Clearing the draft makes the next opening start empty.
                RegistryCache.cache.clear() // 清除
            } else {
                // 101 shows the ban dialog, 100 shows a toast and files a sensitive-content
                // report, and any other code, or null error info, shows the generic failure toast.
                when (errorInfo?.resCode) {
                    101 -> {
                        PublishBanDialogHelper.showBannedDialog(
                            host = activity,
                            banInfo = errorInfo!!.banInfo,
                            dialogFrom = "3",
                            banType = "6"
                        )
                    }
                    100 -> {
                        val highLightStr = try {
                            NewResourceUtils.getString(R.string.aqr)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.aqr)
                        }
                        ToastUtils.showToast(0, highLightStr)
                        val reportStr = try {
                            NewResourceUtils.getString(R.string.aqr)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.aqr)
                        }
                        SensitiveInterceptReport.report("1", "5", "5", reportStr)
                    }
                    else -> {
                        val failStr = try {
                            NewResourceUtils.getString(R.string.ar7)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.ar7)
                        }
                        ToastUtils.showToast(0, failStr)
                    }
                }
            }
            // The comment id comes from commentList's current value, or 0 when it has none; the
            // report is sent on failure as well as success, and the dialog then closes in every
            // case.
            val item = viewModel.commentList.value
            PostDetailReporter.newComment(
                enterFrom = enterFrom,
                postId = postId,
                posterUid = posterUid,
                isSuccess = commentResult,
                commentId = item?.commentId ?: 0L,
                commentInfo = replyCommentInfo
            )
            dismiss()
        }


    }

    private fun initView() {
        binding.root.setBackgroundColor(ThemeColors.backgroundColor)
        monitor.start()

        // init exprssion input
        binding.etComment.setOnClickListener {
            // Tapping the input while the emotion panel is visible brings the keyboard back and
            // hides the panel.
            val inputEmotionComponent = emotionInputComponent
            if (inputEmotionComponent != null) {
                val emotionPanel = inputEmotionComponent.panelView
                if (emotionPanel != null && emotionPanel.isVisible) {
                    showKeyboard()
                    inputEmotionComponent.panelView?.visibility = View.GONE
                }
            }
        }
        binding.etComment.addTextChangedListener(object : EmptyTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Every edit updates the send button and stores the draft, so clearing the text
                // stores an empty string.
                val isNotBlank = !StringUtils2.isBlank(s)
                setSendBtnClickable(isNotBlank)
                RegistryCache.cache.put(0L, s.toString())
            }
        })

        // A reply hint includes the commenter's nickname, or an empty name when it is missing.
        binding.etComment.hint = if (replyCommentInfo == null) {
            NewResourceUtils.getString(R.string.apv)
        } else {
            NewResourceUtils.getString(
                R.string.apw,
                replyCommentInfo?.userInfoForCommenter?.nickName ?: ""
            )
        }

        // show comment content if exits
        val cachedComment = RegistryCache.cache[0L] as? String
        // A null or blank draft leaves send disabled; otherwise the draft is restored with the
        // caret placed at its end.
        if (cachedComment.isNullOrBlank()) {
            setSendBtnClickable(false)
        } else {
            binding.etComment.setText(cachedComment)
            binding.etComment.setSelection(cachedComment.length)
            setSendBtnClickable(true)
        }

        with(ViewExtensions) { binding.ivSend.setDebouncedClickListener {
            val content = binding.etComment.text.toString()
            // Blank text is ignored here as well, in case a click gets through while the button is
            // disabled.
            if (StringUtils2.isBlank(content)) {
                return@setDebouncedClickListener
            }

            if (content.length > maxCommentLength) {
                ToastUtils.showToast(
                    0,
                    NewResourceUtils.getString(R.string.aqv, maxCommentLength)
                )
                return@setDebouncedClickListener
            }

            // The flag is set before publishing so that the observer accepts the result.
            hasClickSendBtn = true
            viewModel.publishComment(postId, content, replyCommentInfo)
        } }

        binding.btnEmoji.setOnClickListener {
            // The last accepted click time is stored as a tag on the view. With clicks at 1000 and
            // 1200 ms the second is ignored (200 ≤ 300) and the tag stays at 1000, so a click at
            // 1350 passes (350 > 300).
            val lastClickTime = it.getTag(sg.cymeza.voicechat.R.id.view_status) as? Long ?: 0L
            val currentTime = SystemClock.elapsedRealtime()
            // 两次点击时间间隔不超过300毫秒时不处理
            if (currentTime - lastClickTime > 300L) {
                it.setTag(sg.cymeza.voicechat.R.id.view_status, currentTime)
                val inputEmotionComponent = emotionInputComponent
                if (inputEmotionComponent?.panelView?.isVisible == true) {
                    showKeyboard()
                    inputEmotionComponent.panelView?.visibility = View.GONE
                } else {
                    // Switching to the panel resets the bottom offset to 0 and hides the keyboard.
                    emotionInputComponent?.showPanel()
                    onKeyboard(0, 0, 0)
                    hideKeyboard()
                }
            }
        }

        // Created after the listeners are set, which is fine because they read
        // emotionInputComponent only when clicked; initPanel runs only while an activity is
        // present.
        val emotionComponent = EditTextPanel(binding.etComment)
        val activity = activity
        emotionComponent.initEmotionPlaceholder(binding.stubIdEmoticon)
        if (activity != null) {
            emotionComponent.initPanel(activity)
        }
        emotionInputComponent = emotionComponent
    }

    private fun requestFocusAndShowKeyboard() {
        // When KEY_OPEN_EMOJI is true the emotion panel opens instead of the keyboard.
        val isOpenEmoji = arguments?.getBoolean(KEY_OPEN_EMOJI) == true
        // Launched on the view lifecycle's scope, so the delayed focus is cancelled if the view is
        // destroyed first.
        LifecycleScopes.getLifecycleScope(viewLifecycleOwner).launch {
            delay(350L)
            binding.etComment.requestFocus()
            if (isOpenEmoji) {
                emotionInputComponent?.showPanel()
            } else {
                showKeyboard()
            }
        }
    }

    private fun setSendBtnClickable(isClickable: Boolean) {
        // The icon and the clickable state always change together, so the button never looks
        // enabled while it is disabled.
        binding.ivSend.setImageResource(
            if (isClickable) sg.cymeza.voicechat.R.drawable.y3 else R.drawable.ap3
        )
        binding.ivSend.isClickable = isClickable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setCanceledOnTouchOutside(true)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The draft is handed over before the base dismiss, and the keyboard is hidden afterwards.
        contentListener?.invoke(RegistryCache.cache[0L] as? String)
        super.onDismiss(dialog)
        hideKeyboard()
    }

    override fun resetSoftInputMode(): Int? {
        // onStart later overrides the window's mode with ALWAYS_VISIBLE, keeping ADJUST_RESIZE.
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    override fun doShowAnimation() {
    }

    /**
     * 显示软键盘
     */
    private fun showKeyboard() {
        // Uses the application context, so the lookup does not depend on the dialog's window.
        val imm = AppContext2.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.etComment, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * 隐藏软键盘
     */
    private fun hideKeyboard() {
        LogFacade.info(TAG, "hideKeyboard")
        val imm = AppContext2.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The token comes from etComment's window; flag 0 adds no extra conditions.
        imm.hideSoftInputFromWindow(binding.etComment.windowToken, 0)
    }


    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so returning to the screen focuses the input and requests
        // the keyboard or panel again.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        requestFocusAndShowKeyboard()
    }

    fun setContentListener(listener: (content: String?) -> Unit) {
        contentListener = listener
    }

    override fun show(fragmentManager: FragmentManager) {
        // Registered under TAG, so the FragmentManager can look it up by that tag.
        super.show(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "CommentInputDialog"
        const val KEY_POST_ID = "key_post_id"
        const val KEY_POSTER_UID = "key_poster_uid"
        const val KEY_REPLY_COMMENT = "key_reply_comment"
        const val KEY_ENTER_FROM = "key_enter_from" // 进入来源
        const val KEY_OPEN_EMOJI = "key_open_emoji"

        /** The entry the dialog was opened from ("" when not given). */
        @JvmStatic
        fun readEnterFrom(dialog: CommentInputDialog): String = dialog.arguments?.getString(KEY_ENTER_FROM) ?: ""

        /**
         * Calls buildMonitor through this entry point, which the lazy monitor field uses.
         */
        @JvmStatic
        fun createMonitor(dialog: CommentInputDialog): KeyboardStateMonitor = dialog.buildMonitor()

        /**
         * Exposes the private keyboard handler to callers outside the class.
         */
        @JvmStatic
        fun onKeyboardStateChanged(dialog: CommentInputDialog, isShow: Boolean, height: Int) =
            dialog.onKeyboardChanged(isShow, height)
    }
}
