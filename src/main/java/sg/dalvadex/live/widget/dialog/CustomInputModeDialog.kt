/*
 * Bottom-anchored dialog base that shows the soft keyboard for inputView when started and
 * dismisses itself when the keyboard closes. onViewCreated records the host activity's soft-input
 * mode and routes monitor events to onKeyboardChanged. onStart starts the monitor, then after 350
 * ms switches the activity to inputMode, focuses inputView and asks for the keyboard. onStop
 * closes the monitor and, 300 ms later, writes the recorded mode back, while onDismiss hides the
 * keyboard.
 */
package sg.dalvadex.live.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.KeyboardStateMonitor
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainThreads
import sg.cymeza.voicechat.lazyNone

/**
 * 包含输入框的Dialog基类
 */
abstract class CustomInputModeDialog : CommonBaseBottomDialog() {
    companion object {
        /**
         * Sentinel for "nothing recorded yet"; onStop skips the restore while _oriSoftInputMode
         * still holds it.
         */
        private const val DEFAULT_SOFT_INPUT_MODE = -99999

        private const val TAG = "CustomInputModeDialog"
    }

    /**
     * Subclasses supply the field that gets focus and the soft-input flags put on the activity
     * window while the dialog is started.
     */
    abstract val inputView: EditText
    abstract val inputMode: Int

    /**
     * Stays the sentinel until onViewCreated has run.
     */
    private var _oriSoftInputMode = DEFAULT_SOFT_INPUT_MODE
    /**
     * First read in onViewCreated, so requireActivity runs while the fragment is attached.
     */
    private val _monitor by lazyNone { KeyboardStateMonitor(requireActivity()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                setGravity(Gravity.BOTTOM)
            }
            window?.apply {
                // Sets the dialog's own window; the activity window is changed separately in
                // requestFocusAndShowKeyboard.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fun getSystemSoftInputMode(): Int {
            // If the activity, window or attributes are missing, falls back to always-visible plus
            // adjust-resize, so a real value is always recorded.
            return activity?.window?.attributes?.softInputMode ?: run {
                LogFacade.error(TAG, "onStart: no default softInputMode, use SOFT_INPUT_ADJUST_RESIZE backup!")

                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            }
        }

        _oriSoftInputMode = getSystemSoftInputMode()
        LogFacade.info(TAG, "onViewCreated: _oriSoftInputMode=${_oriSoftInputMode}")

        // 监听软键盘状态
        _monitor.apply {
            listener = KeyboardStateMonitor.Listener { height, isShow ->
                LogFacade.info(TAG, "onViewCreated: keyboardState observe isShow=${isShow}, height=${height}")

                onKeyboardChanged(isShow, height)
            }
        }
    }

    /**
     * Height is unused here; the attached check keeps dismiss from running on a fragment that has
     * left its activity.
     */
    open fun onKeyboardChanged(isShow: Boolean, height: Int) {
        if (!isShow) {
            // 键盘已经收起时，直接dismiss
            if (isAdded && !isDetached) {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        LogFacade.info(TAG, "onStart: ")

        _monitor.start()

        // 延时展示键盘
        requestFocusAndShowKeyboard()
    }

    override fun onStop() {
        super.onStop()

        LogFacade.info(TAG, "onStop: _oriSoftInputMode=${_oriSoftInputMode}")

        _monitor.close()

        if (_oriSoftInputMode != DEFAULT_SOFT_INPUT_MODE) {
            // 还原原始软键盘设置
            val activity = requireActivity()
            MainThreads.runDelayed(delayMillis = 300) {
                updateSoftInputMode(activity, _oriSoftInputMode)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        hideKeyboard()
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard() {
        LogFacade.info(TAG, "hideKeyboard: ")

        (AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(inputView.windowToken, 0)
    }

    /**
     * 请求焦点并延时弹出软键盘
     */
    private fun requestFocusAndShowKeyboard() {
        LogFacade.info(TAG, "requestFocusAndShowKeyboard: _oriSoftInputMode=${_oriSoftInputMode}")

        // The view lifecycle scope cancels this work if the view is destroyed within the 350 ms
        // delay.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(350)

            val activity = requireActivity()
            // The mode is switched before focusing so the keyboard opens under inputMode; onStop
            // later restores the recorded value.
            updateSoftInputMode(activity, inputMode)
            inputView.requestFocus()
            (AppContextHolder.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun updateSoftInputMode(activity: Activity, softInputMode: Int) {
        LogFacade.info(TAG, "updateSoftInputMode: flag=${softInputMode}")

        activity.window?.setSoftInputMode(softInputMode)
    }
}
