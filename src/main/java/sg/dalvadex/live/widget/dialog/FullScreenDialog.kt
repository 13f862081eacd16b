/*
 * Full-screen dialog fragment base: subclasses supply a binding and log tag, and the base sizes
 * the window to match parent with no dim and handles system bars by API level. isImmersive, which
 * reads the host activity, decides both fitsSystemWindows on the root and the immersive setup in
 * setupDialog. Lifecycle overrides are final, so subclasses customize only through createBinding,
 * getLogTag, handleBackPressed and onDismissCallback.
 */
package sg.dalvadex.live.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.CompatDialogFragment
import sg.cymeza.voicechat.DialogBackKeyListener
import sg.cymeza.voicechat.DisplayCutoutHelper3
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewBinding3
import sg.cymeza.voicechat.WindowBackgroundUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.applyStatusBarColor

/**
 * 全屏 Dialog
 * dialog.w=match_parent
 * dialog.h=match_parent
 */
abstract class FullScreenDialog<VB : ViewBinding3> : CompatDialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    /**
     * Invoked after the base dismiss handling on each dismiss.
     */
    var onDismissCallback: (() -> Unit)? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.ge)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ the root pads for system bars only when the host is not immersive.
            binding.root.fitsSystemWindows = !isImmersive()
        }

        return binding.root
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        onDismissCallback?.invoke()
        YYLog.info(getLogTag(), "onDismiss()")
    }

    final override fun onStart() {
        try {
            super.onStart()
            // Returns without resizing if the dialog or its window is not available yet.
            val dialog = dialog ?: return
            val window = dialog.window ?: return

            window.attributes.also {
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.MATCH_PARENT
                // Clearing dim-behind together with setDimAmount(0f) below leaves the content
                // behind undimmed.
                it.flags = it.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutoutHelper3.allowCutoutLayout(it)
                }
                // Reassigning the attributes makes the window apply the new size and flags.
                window.attributes = it
            }
            window.setDimAmount(0f)

            // Below API 23 the window lays out behind a transparent status bar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                window.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    applyStatusBarColor(color = Color.TRANSPARENT)
                }
            }
        } catch (e: Exception) {
            YYLog.error(getLogTag(), e.message)
        }
    }

    final override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Installed before the activity check, so it is set even when no activity is present.
        dialog.setOnKeyListener(DialogBackKeyListener(this))

        val activity = activity ?: return
        try {
            if (isImmersive()) {
                WindowBackgroundUtils.enterImmersive(dialog.window)
                WindowBackgroundUtils.hideSystemBars(dialog.window)
                // Copies the host activity window's system UI visibility so dialog and activity
                // share bar state.
                WindowBackgroundUtils.setSystemUiVisibility(dialog.window, WindowBackgroundUtils.getSystemUiVisibility(activity.window))
            }
        } catch (e: Exception) {
            LogFacade.exception(getLogTag(), "fitImmersive exception", e)
        }
    }

    abstract fun createBinding(inflater: LayoutInflater): VB
    abstract fun getLogTag(): String

    /** Called when the back key is released over the dialog; by default it closes the dialog. */
    open fun handleBackPressed() {
        dismiss()
    }

    fun isImmersive(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val immersive = activity?.intent?.getBooleanExtra("immersive_flag", false) ?: false
            val decorView = activity?.window?.decorView
            // x == (x or FLAG) holds when the bit is already set: with visibility 0x400, 0x400 or
            // 0x100 is 0x500 (stable off), but 0x400 or 0x400 stays 0x400, so layout-fullscreen
            // counts as immersive.
            val immersiveFlg = decorView?.run { systemUiVisibility == (systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE) || systemUiVisibility == (systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) } ?: false
            return immersive || immersiveFlg
        }
        // Below API 23 the dialog is never treated as immersive.
        return false
    }
}
