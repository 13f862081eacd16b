/*
 * A bottom dialog that covers the screen with a looping loading animation while an upload runs.
 * showLoading puts the height and tip string into the arguments, shows the dialog under a fixed
 * tag and schedules a dismiss 3500 ms later. dismissLoading closes it by tag.
 * insertWholeViewInstead inflates and binds the layout, and onStart sizes the root and starts the
 * animation. Taps anywhere on the root show the tip as a toast instead of closing the dialog, and
 * window animations are cleared in onCreateDialog.
 */
package com.yy.iheima.util.clipimage

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.DialogCommonUploadingBinding
import sg.cymeza.voicechat.DialogFragmentUtils
import sg.cymeza.voicechat.FragmentEventRegistrar
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.ToastTask
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.bundleOf
import sg.cymeza.voicechat.lazyNone

class CommonUploadingDialog : CommonBaseBottomDialog() {

    private var binding: DialogCommonUploadingBinding? = null

    /**
     * Read lazily on first access inside the block that onStart posts. It falls back to 348 dp,
     * converted to pixels, only when arguments is null.
     */
    private val rootHeight: Int by lazyNone { arguments?.getInt(KEY_ROOT_HEIGHT) ?: ScreenUtils.dpToPx(348) }

    /**
     * Falls back to R.string.aj3 only when arguments is null. It is first read when handleClick
     * builds a toast.
     */
    private val tips: Int by lazyNone { arguments?.getInt(KEY_TIPS) ?: R.string.aj3 }


    /**
     * Replaces the base implementation with an empty one.
     */
    override fun doShowAnimation() {}
    override fun init() {
        initTransparentBackground()
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        // Outside touches do not cancel the dialog; the whole-view click listener set below shows
        // the tip instead.
        setCanceledOnTouchOutside(false)
        setWholeViewClickable(true)

        val root = inflater.inflate(R.layout.i0, container, false)

        // missingId starts at pbLoading and moves to tvLoading once pbLoading is found, so the
        // exception names the first view that could not be found.
        var missingId = R.id.pbLoading
        val pbLoading: View? = ViewBindingUtils.findChildView(R.id.pbLoading, root)
        if (pbLoading != null) {
            missingId = R.id.tvLoading
            val tvLoading = ViewBindingUtils.findChildView<TextView>(R.id.tvLoading, root)
            if (tvLoading != null) {
                val rootView = root as FrameLayout

                // binding stays null until this point, and onStart reads it only through safe
                // calls.
                binding = DialogCommonUploadingBinding(rootView, pbLoading)

                rootView.setOnClickListener { handleClick(this, it) }

                return rootView
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        FragmentEventRegistrar.register(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Zero clears the window animation style, so no window transition plays on show or hide.
        dialog.window?.setWindowAnimations(0)
        return dialog
    }

    override fun onStart() {
        super.onStart()

        binding?.root?.let { layout ->
            layout.post {
                ViewUtils2.setHeight(rootHeight, layout)
            }
        }

        // The linear interpolator and the 2500 ms duration give each cycle a constant speed.
        val animation = AnimationUtils.loadAnimation(context, R.anim.s)
        val lir = LinearInterpolator()
        animation.interpolator = lir
        animation.duration = CYCLE_DURATION
        binding?.pbLoading?.startAnimation(animation)
    }

    override fun dismiss() {
        // Every dismiss goes through the base class's doDismiss.
        doDismiss()
    }

    companion object {
        private const val TAG = "FansPrivilege-CommonUploadingDialog"

        /** The whole-view click: shows the loading tip instead of closing the dialog. */
        @JvmStatic
        fun handleClick(dialog: CommonUploadingDialog, view: View?) {
            // Posted to the UI thread so it can be called from any thread; tips comes from this
            // dialog's arguments.
            ThreadUtils2.runOnUiThread(ToastTask(dialog.tips, 0))
        }

        private const val KEY_ROOT_HEIGHT = "keyRootHeight"

        private const val KEY_TIPS = "keyTips"
        private const val CYCLE_DURATION = 2500L
        private const val DISMISS_DURATION = 3500L

        @JvmStatic
        fun showLoading(fm: FragmentManager, rootHeight: Int, @StringRes tips: Int) {
            val dialog = CommonUploadingDialog()
            dialog.arguments = bundleOf(
                KEY_ROOT_HEIGHT to rootHeight,
                KEY_TIPS to tips
            )
            // DialogFragment.show commits a fragment transaction under TAG; the lookup below runs
            // 3500 ms later.
            dialog.show(fm, TAG)
            // Dismiss automatically after a timeout
            ThreadUtils2.postDelayed({ if (fm.findFragmentByTag(TAG) === dialog) dismissLoading(fm) }, DISMISS_DURATION)
        }

        /**
         * Dismisses by tag, not by instance, so it closes every dialog shown with the same tag.
         */
        @JvmStatic
        fun dismissLoading(fm: FragmentManager) {
            DialogFragmentUtils.dismissDialogs(fm, TAG)
        }
    }
}
