/*
 * Bottom dialog fragment base that pads its own root view with the system bar insets. The theme is
 * set in onCreate, and the dialog cancels on outside touch and may hold back focus for 300 ms on
 * long screens. In onStart the window becomes full-width and wraps its content at the bottom with
 * no dimming. Subclasses then get a final chance to adjust the window through onConfigureWindow.
 */
package sg.ixvalin.live.uidesign.dialog.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.core.app.CompatDialogFragment

import sg.cymeza.voicechat.DefaultInsetAutoPaddingProvider
import sg.cymeza.voicechat.CompatOption
import sg.cymeza.voicechat.DeviceCpuInfo
import sg.cymeza.voicechat.InsetAutoPaddingProvider
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.WindowInsetsHolder

/**
 * 底部DialogFragment基础类
 */
abstract class SimpleDialogFragment : CompatDialogFragment(), InsetAutoPaddingProvider {
    protected val insetsDispatcher = DefaultInsetAutoPaddingProvider()
    /**
     * Hands the insets to the shared provider and returns them unchanged.
     */
    override fun dispatchOnApplyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        insetsDispatcher.dispatchOnApplyWindowInsets(view, insets)
        return insets
    }

    /** Created once per fragment: no mock status bar and no automatic top padding. */
    override val compatOption: CompatOption by lazy {
        CompatOption().apply {
            mockStatusBar = false
            autoTopPadding = false
        }
    }

    /** The bar insets pad the dialog's own root view. */
    override val insetAutoPaddingView: View?
        get() = view

    companion object {
        const val DEFAULT_STYLE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog is created so the theme applies to it.
        setStyle(STYLE_NO_TITLE, R.style.gc)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        // On long screens the window starts without focus, and the flag is removed 300 ms later.
        if (DeviceCpuInfo.isLongScreen()) {
            // 先不获取焦点显示，稍后恢复
            window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            ThreadUtils2.postDelayed({
                window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            }, 300L)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.window?.let { window ->
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                window.setDimAmount(0f)  // Close DialogFragment background dark rect
                // Called last, so anything a subclass sets on the window here overrides the
                // settings above.
                onConfigureWindow(window)
            }
        }
    }

    /**
     * Does nothing by default; it runs on every onStart while a dialog window exists.
     */
    protected open fun onConfigureWindow(window: Window) {}
}
