/*
 * Shows a chat input dialog with a text field, a send button and an emoji tab panel that takes the
 * soft keyboard's place. Each text change is mirrored into the activity-scoped ChatViewModel, and
 * clickSend decides whether a send closes the dialog. Keyboard reports reach onKeyboardChanged,
 * which records the keyboard height for sizing the emoji panel, passes the visible height to an
 * optional KeyboardListener, and dismisses once neither keyboard nor emoji panel is showing.
 * ChatEditText's selection and delete callbacks keep the reply mention whole, and callers open and
 * close the dialog through the companion functions keyed by TAG.
 */
package sg.dalvadex.live.component.chat

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import sg.cymeza.voicechat.AppContext
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.ChatEditTextHolder
import sg.cymeza.voicechat.ChatInputPanelBinding
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.EmojiInputHandler
import sg.cymeza.voicechat.EmoticonPanelBinding
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.KeyboardListener
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MentionUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomDataManager
import sg.cymeza.voicechat.ViewExtensions
import sg.cymeza.voicechat.ViewUtils2
import sg.dalvadex.live.component.chat.viemwodel.ChatViewModel
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.widget.ChatEditText
import sg.dalvadex.live.widget.dialog.CustomInputModeDialog

class ChatInputPanel : CustomInputModeDialog(), ChatEditText.ChatEditTextListener {
    /**
     * Set by show before the dialog is shown, and read in init to prefill the field with the caret
     * at its end.
     */
    private var defaultText: CharSequence by ViewUtils2.argument(this, "", "defaultText")
    private val chatModel: ChatViewModel by activityViewModels()

    private lateinit var binding: ChatInputPanelBinding

    /**
     * Last keyboard visibility passed on to keyboardListener, so repeated reports with the same
     * visibility are ignored.
     */
    private var isKeyboardShown = false
    private val minKeyboardHeight: Int = 300

    /**
     * Holds the edit text and the emoji anchor view; its state carries the last reported keyboard
     * height, used as the emoji panel's height.
     */
    private var emojiTabComponent: ChatEditTextHolder? = null
    /**
     * Optional; gets the height of the visible input area on each keyboard change and 0 when the
     * dialog is dismissed.
     */
    private var keyboardListener: KeyboardListener? = null
    private var contentView: View? = null

    override val inputMode: Int
        get() = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    override val inputView: EditText get() = binding.etLiveVideoChat

    fun setKeyboardListener(keyboardListener: KeyboardListener) {
        this.keyboardListener = keyboardListener
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, group: ViewGroup?): View {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        // binding is lateinit and assigned here, so init and every other binding use depend on
        // this override running first.
        binding = ChatInputPanelBinding.inflate(inflater, group, false)
        rootView?.setBackgroundColor(0)
        return binding.root
    }

    override fun init() {
        // The root covers the whole dialog, so a tap outside the input controls closes the panel.
        binding.root.setOnClickListener { v: View? ->
            LogFacade.info(TAG, "hidePanel: sourceclick root outer")
            dismiss()
        }

        binding.etLiveVideoChat.apply {
            listener = this@ChatInputPanel

            setOnEditorActionListener { _, actionId, event ->
                LogFacade.info(TAG,"init: actionId=" + actionId + ", event=" + event)

                if (EditorInfo.IME_ACTION_SEND == actionId) {
                    LogFacade.info(TAG,"ensureChatInputUI: IME_ACTION_SEND.click")
                    doSendMsg()
                }
                // Returns true for every action, so the IME never handles an action itself, even
                // when it is not SEND.
                return@setOnEditorActionListener true
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Selected state of the send button tracks whether the field holds any text.
                    binding.btnLiveVideoIbSend.isSelected = !TextUtils.isEmpty(s)
                    chatModel.saveInput(s)
                }
            })
        }

        // Starts unselected so an empty field shows the idle send button before any text change.
        binding.btnLiveVideoIbSend.isSelected = false
        binding.btnLiveVideoIbSend.setOnClickListener {
            LogFacade.info(TAG, "onClick: btnLiveVideoIbSend.click")
            // 房间模式为 60 时上报发送点击
            if (RoomDataManager.getInstance().mode == 60) {
                ImChatModule.reportCount(RoomHelper.getSessionState().ownerUid(), 1)
            }
            doSendMsg()
        }

        // Setting the text here runs the TextWatcher above, so the prefilled text is also saved to
        // chatModel and lights the send button.
        if (defaultText.isNotEmpty()) {
            binding.etLiveVideoChat.apply {
                setText(defaultText)
                setSelection(defaultText.length)
            }
        }

        val component = ChatEditTextHolder(binding.etLiveVideoChat)
        // The emoji tabs are inflated hidden; they are shown only when the emoji switch is
        // pressed.
        component.anchorView = binding.emojiTabs.inflate()?.apply {
            visibility = View.GONE
        }
        component.tabLayout.callback = EmojiInputHandler(component)
        component.anchorView?.let { anchor ->
            val tabLayout = component.tabLayout
            val panelBinding = EmoticonPanelBinding.bind(anchor)
            tabLayout.bindViewPager(requireActivity(), panelBinding, this, this)
        }
        emojiTabComponent = component

        // 点击输入框时收起表情面板并弹出键盘
        binding.etLiveVideoChat.setOnClickListener {
            emojiTabComponent?.let {
                if (it.anchorView?.visibility == View.VISIBLE) {
                    showKeyboard()
                    it.anchorView?.visibility = View.GONE
                }
            }
        }

        binding.emojiSwitch.setOnClickListener { v -> toggleEmojiTabs(this, v) }
    }

    /** The emoji switch: swaps between the keyboard and the emoji tabs. */
    private fun toggleEmojiTabs() {
        // When the emoji panel is open, the switch goes back to the keyboard and hides the panel,
        // restoring the emoji icon.
        if (emojiTabComponent?.anchorView?.visibility == View.VISIBLE) {
            emojiTabComponent?.let {
                if (it.anchorView?.visibility == View.VISIBLE) {
                    showKeyboard()
                    it.anchorView?.visibility = View.GONE
                }
            }
            binding.emojiSwitch.setImageResource(R.drawable.ic_chat_emoji)
        } else {
            // Otherwise the panel is sized from the saved keyboard height so it fills the same
            // space; with no height saved yet (state 0) it takes 37% of the screen, e.g. 740 px on
            // a 2000 px tall display.
            emojiTabComponent?.let {
                it.anchorView?.let { view ->
                    view.layoutParams = view.layoutParams.apply {
                        val stateHeight = it.state
                        height = when {
                            stateHeight == 0 -> (AppUtils.getDisplayMetrics().heightPixels * 0.37).toInt()
                            else -> stateHeight
                        }
                    }
                    // The panel becomes visible before hideKeyboard runs, so the keyboard-hide
                    // report that follows does not meet onKeyboardChanged's dismiss condition.
                    view.visibility = View.VISIBLE
                    it.tabLayout.onEmojiShow()
                }
            }
            onKeyboard(0, 0, 0)
            hideKeyboard()
            binding.emojiSwitch.setImageResource(R.drawable.ic_chat_keyboard)
        }
    
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.window?.apply {
            decorView.apply {
                // Lets the dialog lay out behind the status and navigation bars;
                // requestApplyInsets makes the new flags take effect on the insets.
                systemUiVisibility = systemUiVisibility or (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        ) or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                requestApplyInsets()
            }
        }
    }

    private fun doSendMsg() {
        val tvLiveVideoChat: EditText = binding.etLiveVideoChat
        LogFacade.info(TAG, "doSendMsg: content=" + tvLiveVideoChat.text)
        // The dialog closes only when clickSend returns true; otherwise the text stays for another
        // try.
        if (chatModel.clickSend(tvLiveVideoChat.text)) {
            dismiss()
        }
    }

    override fun onKeyboardChanged(isShow: Boolean, imeHeight: Int) {
        // 键盘隐藏且表情面板未显示时，关闭面板
        if (!isShow && isAdded && !isDetached && emojiTabComponent?.anchorView?.takeIf { it.visibility == View.VISIBLE } == null) {
            dismiss()
            return
        }

        // Saved on every report, so the next time the emoji panel opens it matches the keyboard's
        // height.
        emojiTabComponent?.state = imeHeight

        if (isKeyboardShown == isShow) {
            return
        }

        isKeyboardShown = isShow

        val inputViewHeight: Int = binding.chatInputRoot.height
        val panelHeight: Int = binding.bottomPanel.height
        LogFacade.info(TAG,
            "onKeyboardChanged isShow:" + isKeyboardShown+",imeHeight="+imeHeight +", inputViewHeight:" + inputViewHeight + ", panelHeight=" + panelHeight
        )

        // Shown: listener gets input row plus keyboard, e.g. 120 + 800 = 920. Hidden with emojis
        // up: listener gets the bottom panel's height.
        if (isShow) {
            if (keyboardListener != null) {
                keyboardListener!!.onKeyboardChanged(inputViewHeight + imeHeight, true)
            }
        } else {
            if (keyboardListener != null) {
                keyboardListener!!.onKeyboardChanged(panelHeight, true)
            }
        }
    }

    private fun hideKeyboard() {
        LogFacade.info(TAG, "hideKeyboard")
        val imm: InputMethodManager =
            AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the edit text's window token, so it hides the keyboard attached to this dialog's
        // window.
        imm.hideSoftInputFromWindow(binding.etLiveVideoChat.getWindowToken(), 0)
    }

    fun showKeyboard() {
        val imm: InputMethodManager =
            AppContext.get().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it; the call is made from the
        // field's and the emoji switch's click handlers.
        imm.showSoftInput(binding.etLiveVideoChat, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Reports height 0 so the listener can return its layout to the keyboard-closed state.
        keyboardListener?.onKeyboardChanged(0, false)
    }

    override fun selectionChangeListener(selStart: Int, selEnd: Int) {
        // ChatEditText can call back after the fragment has left its host; chatModel and binding
        // are not touched then.
        if (!isAdded || isDetached) {
            LogFacade.error(TAG, "selectionChangeListener: ignore cuz invalidState!")
            return
        }

        LogFacade.info(TAG, "selectionChangeListener: selStart=$selStart, selEnd=$selEnd")
        updateEditSelection(selStart)
    }

    private fun updateEditSelection(selStart: Int) {
        if (chatModel.isReplying()) {
            // Only while replying does the text hold a reply mention, so other edits are left
            // alone.
            var oldText = binding.etLiveVideoChat.text.toString()
            var replyTargetText = chatModel.replyTarget.value?.nickname?.let { MentionUtils.getMentionString(it) }

            if (replyTargetText != null && !TextUtils.isEmpty(oldText)) {
                // Only the first occurrence of the mention is checked.
                var index = oldText.indexOf(replyTargetText)
                // A caret placed inside the mention is moved to the mention's end. For a
                // 6-character mention at index 0, a tap at 3 moves the caret to 6.
                if (index > -1 && selStart >= index && selStart <= replyTargetText.length + index) {
                    binding.etLiveVideoChat.setSelection(index + replyTargetText.length)
                }
            }
        }
    }

    override fun deleteEventListener(deletedSelection: Int) {
        if (!isAdded || isDetached) {
            LogFacade.error(TAG, "deleteEventListener: ignore cuz invalidState!")
            return
        }

        LogFacade.info(TAG, "deleteEventListener: deletedSelection=$deletedSelection")
        updateEditDelete(deletedSelection)
    }

    private fun updateEditDelete(deletedSelection: Int) {
        if (chatModel.isReplying()) {
            var oldText = binding.etLiveVideoChat.text.toString()
            // With no reply target the mention string is empty.
            var replyTargetText = chatModel.replyTarget.value?.nickname?.let { MentionUtils.getMentionString(it) } ?: ""

            if (!TextUtils.isEmpty(oldText)) {
                var index = oldText.indexOf(replyTargetText);
                // Deleting inside the mention removes the whole mention at once and evicts the
                // reply buffer. The cut is the mention where indexOf found it.
                if (index > -1 && deletedSelection >= index && deletedSelection <= replyTargetText.length + index) {
                    chatModel.evictBuffer()
                    oldText = oldText.substring(0, index) + oldText.substring(index + replyTargetText.length)
                    // setText runs the TextWatcher, so the shortened text is saved to chatModel
                    // and the send button state is refreshed; e.g. a 5-character mention at index
                    // 2 leaves characters 0-1 followed by those from 7 on.
                    binding.etLiveVideoChat.setText(oldText)
                }
            }
        }
    }

    companion object {
        private const val TAG = "ChatInputPanel"

        /** The emoji button's click: switches between the keyboard and the emoji tabs. */
        @JvmStatic
        fun toggleEmojiTabs(panel: ChatInputPanel, v: View?) = panel.toggleEmojiTabs()

        /** The root's click outside the input: logs and dismisses the panel. */
        @JvmStatic
        fun dismissOnOuterClick(panel: ChatInputPanel, v: View?) {
            LogFacade.info(TAG, "hidePanel: sourceclick root outer")
            panel.dismiss()
        }

        /** The view-model store the panel's activity-scoped view models come from. */
        @JvmStatic
        fun createLazyValue(panel: ChatInputPanel): Any? = panel.requireActivity().viewModelStore

        /**
         * Creates a new panel on each call, passes the prefill text and shows it under TAG,
         * returning the instance so the caller can attach a KeyboardListener.
         */
        @JvmStatic
        fun show(fm: FragmentManager, defaultText: CharSequence): ChatInputPanel {
            LogFacade.info(TAG, "show: defaultText=$defaultText")
            val dialog = ChatInputPanel()

            dialog.defaultText = defaultText
            dialog.show(fm, TAG)

            return dialog
        }

        @JvmStatic
        fun isShow(fm: FragmentManager): Boolean {
            // Looks up dialogs by TAG, so any panel shown through show counts.
            return DialogFragmentUtils.isAnyDialogShowing(fm, TAG)
        }

        @JvmStatic
        fun dismiss(fm: FragmentManager) {
            LogFacade.info(TAG, "dismiss: ")
            // Dismisses by TAG, reaching panels without holding a reference to them.
            DialogFragmentUtils.dismissDialogs(fm, TAG)
        }
    }
}
