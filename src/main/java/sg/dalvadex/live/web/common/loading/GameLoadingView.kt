/*
 * Shows an inflated full-page loading overlay with a fixed icon, ignores progress values, and
 * hides the overlay only on an error view or an outside dismissal. addHandler must run first.
 */
package sg.dalvadex.live.web.common.loading

import android.view.View
import android.webkit.WebView

import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.WebPageLayoutBinding
import sg.cymeza.voicechat.hide
import sg.cymeza.voicechat.show
import sg.dalvadex.live.web.common.loading.WebLoadingViewWrapper.LoadingDismissReason

class GameLoadingView : LoadingListener {

    private var loadingView: View? = null

    override fun addHandler(binding: WebPageLayoutBinding) {
        // The overlay exists only after this inflation, so before addHandler onLoadingShown and
        // onLoadingDismissed do nothing.
        loadingView = binding.permanentLoadingStub.inflate()

        // The icon is looked up after inflation; if the id is not found, the overlay still shows
        // without an icon.
        binding.rootView.findViewById<YYNormalImageView>(R.id.webGameLoadingIcon)?.loadResource(R.drawable.abr)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        //none
    }

    override fun onLoadingShown() {
        loadingView?.show()
    }

    override fun onLoadingDismissed(reason: LoadingDismissReason) {
        when (reason) {
            // Finishing the page leaves the overlay visible, so it stays until an error view is
            // shown or it is dismissed from outside.
            LoadingDismissReason.PAGE_FINISH -> {}
            LoadingDismissReason.SHOW_ERROR_VIEW -> {
                loadingView?.hide()
            }
            LoadingDismissReason.CALLED_BY_OUTSIDE -> {
                loadingView?.hide()
            }
        }
    }

}
