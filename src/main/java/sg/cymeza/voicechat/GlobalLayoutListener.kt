package sg.cymeza.voicechat

import android.view.ViewTreeObserver

/** Keeps the tags panel's scroll area within half the screen height once it has been laid out. */
class GlobalLayoutListener(private val binding: TagsPanelBinding) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val scrollView = binding.scrollView
        scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val maxHeight = scrollView.resources.displayMetrics.heightPixels / 2
        if (scrollView.height > maxHeight) {
            val params = scrollView.layoutParams
            params.height = maxHeight
            scrollView.layoutParams = params
        }
    }
}
