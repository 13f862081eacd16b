package sg.cymeza.voicechat

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.viewpager2.widget.ViewPager2
import sg.dalvadex.live.protocol.emoji.EmojiTabInfo

/**
 * Remembers the selected tab on the layout (reselected after the tab list changes) and shows the
 * delete button only on the text emoticon tab.
 */
class EmojiTabPageChangeCallback(
    private val layout: ExpressionTabViewLayout,
    @Suppress("UNUSED_PARAMETER") viewModel: DeferredInitBase,
    private val binding: EmoticonPanelBinding
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val tab = layout.tabs.getOrNull(position) ?: return
        layout.selectedTabId = tab.tabId
        binding.deleteButton.visibility = if (tab.tabId == EmojiTabInfo.ID_TEXT) View.VISIBLE else View.GONE
    }
}

/** The delete button's click: deletes one character through the layout's callback. */
class DeleteClickListener(private val layout: ExpressionTabViewLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        layout.callback?.canSwitch()
    }
}

/** Consumes the delete button's long press, so no click follows it; the repeat runs from [DeleteTouchListener]. */
class EmojiDeleteClickHelper : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = true
}

/** Holding the delete button starts the repeated delete after the long-press timeout; releasing stops it. */
class DeleteTouchListener(private val layout: ExpressionTabViewLayout) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                layout.mainHandler.removeCallbacks(layout.tabListener)
                layout.mainHandler.postDelayed(layout.tabListener, ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> layout.mainHandler.removeCallbacks(layout.tabListener)
        }
        return false
    }
}

/** Touching the emoticon grid stops a running repeated delete. */
class EmoticonClickListener(private val layout: ExpressionTabViewLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        layout.mainHandler.removeCallbacks(layout.tabListener)
    }
}
