/*
 * Shows each BannerStruct as a web page loaded from its bannerUrl into the flWeb container of a
 * recycled row. Each holder builds one WebDelegate on its first bind, tied to the adapter's
 * lifecycle, and reuses it for later binds. onViewRecycled tears that delegate down and clears it,
 * so the next bind builds a fresh one.
 */
package sg.dalvadex.live.home.tab.room

import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import sg.cymeza.voicechat.BaseRecyclerBinder
import sg.cymeza.voicechat.NetworkUtils3
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.WebContainerBinding
import sg.cymeza.voicechat.WebDelegate
import sg.cymeza.voicechat.WebViewBuilder
import sg.dalvadex.live.data.BannerStruct
import sg.dalvadex.live.web.common.loading.WebDelegateType

class BannerAdapter(val lifecycle: Lifecycle) : BaseRecyclerBinder<BannerStruct, BannerAdapter.BannerViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): BannerViewHolder {
        val root = inflater.inflate(R.layout.gw, parent, false)
        val binding = WebContainerBinding.bind(root)
        return BannerViewHolder(binding)
    }

    override fun onViewRecycled(holder: BannerViewHolder) {
        val bannerHolder = holder
        super.onViewRecycled(bannerHolder)
        // Detaches the lifecycle, then removes the WebView's child views and destroys it. Nulling
        // the field afterwards makes bindBanner build a new controller on the next bind.
        bannerHolder.webController?.bindLifecycle(null)
        bannerHolder.webController?.webView?.let {
            it.removeAllViews()
            it.destroy()
        }
        bannerHolder.webController = null
    }

    override fun bindItem(holder: BannerViewHolder, item: BannerStruct) {
        holder.bindBanner(item)
    }

    inner class BannerViewHolder(
        val binding: WebContainerBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Null before the first bind and after each recycle.
         */
        var webController: WebDelegate? = null

        fun bindBanner(banner: BannerStruct) {
            val bannerUrl = banner.bannerUrl
            if (webController == null) {
                val builder = WebViewBuilder()
                builder.delegateType = WebDelegateType.TYPE_COMMON
                builder.loadingEnabled = true
                builder.onRefresh = { webController?.loadUrl(bannerUrl) }
                webController = builder.inflateIntoParent(binding.flWeb, lifecycle)
            }

            // When offline, this only shows the error view; loadUrl below still runs.
            if (!NetworkUtils3.isNetworkConnected()) {
                webController?.showErrorView()
            }

            // Runs on every bind, including binds that reuse an existing controller.
            webController?.loadUrl(banner.bannerUrl)
        }
    }
}
