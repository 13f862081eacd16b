/*
 * A switch between Mode4V4 and Mode6v6 that tracks currentMode. select asks the listener's
 * canSelect, then restyles the old and new options and reports the change through onModeSelected.
 * With no listener it switches with no veto and no callback. Each option view gets a debounced
 * ModeClickListener, and setEnabled passes the enabled state down to both option views.
 */
package sg.dalvadex.live.pk.guest.view.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.GuestPkModeSelectorBinding
import sg.cymeza.voicechat.ModeClickListener
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.R

class GuestPkModeSelectorView(
    viewContext: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(viewContext, attrs, 0) {
    enum class Mode {
        Mode4V4,
        Mode6v6,
    }

    /**
     * canSelect defaults to true, so an implementer only has to supply onModeSelected to receive
     * every change with no veto.
     */
    interface ModeListener {
        fun canSelect(
            fromMode: Mode,
            mode: Mode,
        ) = true

        fun onModeSelected(
            fromMode: Mode,
            mode: Mode,
            fromUser: Boolean,
        )

        /**
         * Accepts every change and ignores the callback.
         */
        class DefaultModeListener : ModeListener {
            @Override
            override fun onModeSelected(
                fromMode: Mode,
                mode: Mode,
                fromUser: Boolean,
            ) {
            }
        }
    }

    val binding: GuestPkModeSelectorBinding = GuestPkModeSelectorBinding.inflate(LayoutInflater.from(getContext()), this)
    var listener: ModeListener? = null
    var currentMode: Mode = Mode.Mode4V4

    init {
        currentMode = Mode.Mode4V4
        // The listener is still null here, so this only styles the 4v4 option as selected and
        // fires no callback.
        select(Mode.Mode4V4, false)

        background = ResourceHelper.getDrawable(R.drawable.guest_pk_mode_selector_background)
        clipToPadding = false
        clipChildren = false
        setPadding(ScreenUtils.dpToPx(2f), ScreenUtils.dpToPx(2f), ScreenUtils.dpToPx(2f), ScreenUtils.dpToPx(2f))

        Mode.entries.forEach { mode ->
            getOptionView(mode).setDebouncedClickListener(ModeClickListener(this, mode))
        }
    }

    /**
     * The options are child TextViews, so they are disabled along with the container.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        Mode.entries.forEach { mode ->
            getOptionView(mode).isEnabled = enabled
        }
    }

    fun getOptionView(mode: Mode): TextView {
        return when (mode) {
            Mode.Mode4V4 -> binding.option4v4
            Mode.Mode6v6 -> binding.option6v6
        }
    }

    companion object {
        private const val TAG = "GuestPkModeSelectorView"

        @JvmStatic
        fun applyOptionStyle(view: TextView, selected: Boolean) {
            if (selected) {
                view.background = ResourceHelper.getDrawable(R.drawable.guest_pk_mode_selected_background)
                view.setTextColor(Color.parseColor("#343330"))
            } else {
                view.background = null
                view.setTextColor(Color.parseColor("#66FFFFFF"))
            }
        }
    }

    /**
     * fromMode is captured before currentMode changes. fromMode is cleared before mode is styled,
     * so a repeat call for the same mode leaves it selected. Going from 4v4 to 6v6, 4v4 loses its
     * style, 6v6 gains it, and the listener gets (Mode4V4, Mode6v6, fromUser). If canSelect
     * returns false, nothing changes and no callback runs.
     */
    fun select(mode: Mode, fromUser: Boolean) {
        val fromMode = currentMode
        YYLog.info(TAG, "select() called with: mode = $mode, fromMode = $fromMode")

        if (listener == null || listener!!.canSelect(fromMode, mode)) {
            currentMode = mode

            applyOptionStyle(getOptionView(fromMode), false)
            applyOptionStyle(getOptionView(mode), true)

            listener?.onModeSelected(fromMode, mode, fromUser)
        }
    }
}
