/*
 * Shows a confirm/cancel dialog whose texts and callbacks come from public properties. These must
 * be set before the dialog is created, because onCreateDialog reads them only once. Confirm runs
 * onConfirm, while the cancel button and a tap on the root view run onCancel, and each then
 * dismisses the dialog. The window width depends on whether the layout is a tablet layout. On long
 * screens the window starts unfocusable, so onStart can copy the activity's system UI visibility
 * before focus is allowed.
 */
package sg.dalvadex.live.post.dialog

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.app.CompatDialogFragment
import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.BackgroundBuilder
import sg.cymeza.voicechat.DeviceCpuInfo
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.PostConfirmDialogBinding
import sg.cymeza.voicechat.StringUtils
import sg.cymeza.voicechat.ThemeUtils
import sg.cymeza.voicechat.ViewClickHelper

/**
 * 确认弹窗
 *
 */
class PostConfirmDialog : CompatDialogFragment() {
    var title: String? = null
    var description: String? = null
    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var cancelText: String? = null
    var confirmText: String? = null
    var hideCancel: Boolean = false
    /**
     * Assigned in onCreateDialog; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PostConfirmDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.g1)
        binding = PostConfirmDialogBinding.inflate(LayoutInflater.from(activity))

        // When the activity is finishing or destroyed, styling, texts and click listeners are all
        // skipped, but the bare layout is still set as the content and the dialog is still
        // returned.
        if (!ActivityUtils.isFinishedOrDestroyed(activity)) {
            val backgroundBuilder = BackgroundBuilder()
            backgroundBuilder.shape = GradientDrawable.RECTANGLE
            backgroundBuilder.solidColor = ThemeUtils.BG_COLOR_RES
            backgroundBuilder.setCornerRadius(DimenUtils.dp2px(12))
            binding.llContainer.background = backgroundBuilder.createDrawable()
            // A null or empty title hides the title view; its text is assigned either way.
            binding.tvTitle.visibility =
                if (StringUtils.isNotEmptyString(title)) View.VISIBLE else View.GONE
            binding.tvTitle.text = title
            binding.tvDescription.visibility =
                if (StringUtils.isNotEmptyString(description)) View.VISIBLE else View.GONE
            binding.tvDescription.text = description
            binding.tvCancel.visibility = if (hideCancel) View.GONE else View.VISIBLE
            // Button labels keep the layout's defaults unless a non-null text was given.
            confirmText?.let {
                binding.tvConfirm.text = it
            }
            cancelText?.let {
                binding.tvCancel.text = it
            }
            ViewClickHelper.setDebouncedClickListener(binding.tvConfirm) {
                onConfirm?.invoke()
                this.dismiss()
            }
            ViewClickHelper.setDebouncedClickListener(binding.tvCancel) {
                onCancel?.invoke()
                this.dismiss()
            }
            // A tap on the root view counts as cancel and calls onCancel just like the cancel
            // button.
            ViewClickHelper.setDebouncedClickListener(binding.root) {
                onCancel?.invoke()
                this.dismiss()
            }
        }
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)
        var width: Int
        // Tablets use the full display width. Otherwise the width is read from a dimension through
        // NewResourceUtils, falling back to ResourceUtils if that call throws any Exception.
        if (ActivityUtils.isTabletLayout(context)) {
            width = ResourceUtils.getDisplayMetrics().widthPixels
        } else {
            width = try {
                NewResourceUtils.getResources().getDimensionPixelSize(R.dimen.ia)
            } catch (e: Exception) {
                ResourceUtils.getResources().getDimensionPixelSize(R.dimen.ia)
            }
        }
        // If there is no window, the dialog is returned without the size, dim and background
        // settings.
        val window = dialog.window ?: return dialog
        val attributes = window.attributes
        attributes.dimAmount = 0f
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        attributes.width = width
        window.setBackgroundDrawableResource(R.color.db)
        window.attributes = attributes

        if (DeviceCpuInfo.isLongScreen()) { // 先设为不可获取焦点，在 onStart 同步系统 UI 可见性后再清除
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
        return dialog
    }

    override fun onStart() {
        // super.onStart() runs first in both branches. The long-screen branch then copies the
        // activity's systemUiVisibility onto the dialog's decor view, and only after that clears
        // the FLAG_NOT_FOCUSABLE set in onCreateDialog.
        if (DeviceCpuInfo.isLongScreen() && dialog != null && activity != null) {
            super.onStart()
            requireNotNull(dialog).window?.decorView?.systemUiVisibility =
                requireNotNull(activity).window.decorView.systemUiVisibility
            dialog!!.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        } else {
            super.onStart()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
