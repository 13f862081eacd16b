/*
 * Shows page progress in a bar found by id in the layout root. It behaves like CenterLoadingView:
 * the bar is shown on each update, hidden at 100, and hidden on any dismissal.
 */
package sg.dalvadex.live.web.common.loading

import android.webkit.WebView

import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.WebPageLayoutBinding
import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar
import sg.cymeza.voicechat.hide
import sg.cymeza.voicechat.show
import sg.dalvadex.live.web.common.loading.WebLoadingViewWrapper.LoadingDismissReason

class TopLoadingView : LoadingListener {

    private var progressBar: MaterialProgressBar? = null

    override fun addHandler(binding: WebPageLayoutBinding) {
        // If the id is absent from the layout, the field stays null and every later call is a
        // no-op.
        progressBar = binding.rootView.findViewById(R.id.top_loading_progress_bar)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progressBar?.let {
            it.show()
            it.setProgress(newProgress)
            if (newProgress == 100) {
                it.hide()
            }
        }
    }

    override fun onLoadingShown() {
        progressBar?.show()
    }

    override fun onLoadingDismissed(reason: LoadingDismissReason) {
        progressBar?.hide()
    }

}
