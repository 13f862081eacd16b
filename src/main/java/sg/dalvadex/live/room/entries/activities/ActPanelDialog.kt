/*
 * Shows a bottom panel with a horizontal list of activity entries above a web page for the
 * selected entry. When the view is first built, the web delegate is set up and loads the link of
 * the entry taken from the shared LiveActViewModel. init() then fills the list from one of two
 * view-model sources, chosen by showType, and highlights the current entry. Tapping another entry
 * moves the highlight and loads that entry's link into the same delegate. The fullscreen action
 * closes the panel, opens a CommonWebDialog, and shows the panel again when that dialog is
 * dismissed.
 */
package sg.dalvadex.live.room.entries.activities

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.min

import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.cymeza.voicechat.ActCenterEntranceAdapter
import sg.cymeza.voicechat.ContentLayoutHolder
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.EntriesAdapter
import sg.cymeza.voicechat.FollowListViewBinding
import sg.cymeza.voicechat.LiveActViewModel
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ServiceBindingChecker
import sg.cymeza.voicechat.SpacingItemDecoration4
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.WebDelegate
import sg.cymeza.voicechat.WebViewBuilder
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance
import sg.dalvadex.live.web.BaseWebView
import sg.dalvadex.live.web.CommonWebDialog
import sg.dalvadex.live.web.WebViewUtils
import sg.dalvadex.live.web.common.loading.WebDelegateType
import sg.dalvadex.live.web.common.loading.WebLoadingViewWrapper

class ActPanelDialog : CommonBaseDialog() {

    companion object {
        const val TAG = "liveAct-panelDialog"

        /**
         * Back on the panel's web page: steps through the page's web history first and closes the
         * panel only when there is none left (or no page).
         */
        @JvmStatic
        fun onWebBack(dialog: ActPanelDialog, webView: BaseWebView?): Any? {
            if (webView != null && webView.canGoBack()) {
                webView.goBack()
            } else {
                dialog.dismiss()
            }
            return Unit
        }
    }

    /**
     * The entry whose page is shown. It is set only in initWebDelegate and by entry clicks, and it
     * is read by refresh, by init and by the fullscreen action.
     */
    private var curActConfig: ActCenterEnterance? = null
    private lateinit var adapter: EntriesAdapter
    private lateinit var bind: FollowListViewBinding
    private lateinit var webDelegate: WebDelegate
    /**
     * Set by the caller before init runs. 1 and 2 pick the list source and the height rule; any
     * other value makes init dismiss the panel.
     */
    var showType = 0

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        // The binding is built once per dialog instance, so later calls return the same root view
        // and do not repeat the web setup or the report.
        if (!::bind.isInitialized) {
            val root = inflater.inflate(R.layout.c4, container, false)
            val closeView = ViewBindingUtils.findChildViewById<ImageView>(R.id.iv_close, root)
            val fullScreenView = ViewBindingUtils.findChildViewById<ImageView>(R.id.iv_full_screen, root)
            val actList = ViewBindingUtils.findChildViewById<RecyclerView>(R.id.rv_act_list, root)
            val webContainer = ViewBindingUtils.findChildViewById<FrameLayout>(R.id.web_act_container, root)
            if (closeView == null || fullScreenView == null || actList == null || webContainer == null) {
                // Reports only the first missing view, in the order checked. For example, if both
                // the list and the web container are missing, the list ID is named.
                val viewId = if (closeView == null) R.id.iv_close else if (fullScreenView == null) R.id.iv_full_screen else if (actList == null) R.id.rv_act_list else R.id.web_act_container
                val resName = root.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $resName")
            }
            bind = FollowListViewBinding(root as ConstraintLayout, closeView, fullScreenView, actList, webContainer)
            initWebDelegate()
            RoomDetailReporter.reportActPanel("791", "3")
        }
        return bind.rootView
    }

    private fun initWebDelegate() {
        val activity = activity

        // The starting entry is the second element of the latest actEntryState data. It is stored
        // before the link check, so curActConfig is set even when the panel dismisses itself here.
        val config = viewModel.actEntryState.latest()?.data?.second
        curActConfig = config
        val link = config?.link
        if (link.isNullOrEmpty()) {
            LogFacade.warn(TAG, "maybe error occurred cause url is null or empty")
            dismiss()
            return
        }
        val url = link.appendParams()
        val builder: WebViewBuilder = WebViewBuilder().apply {
            delegateType = WebDelegateType.TYPE_ACT_PANEL
            loadingEnabled = true
            // The back handler receives the delegate's web view, so history navigation happens
            // before the panel is closed.
            onWebEvent = { webView: BaseWebView -> onWebBack(this@ActPanelDialog, webView) }

            onReload = { dismiss() }
            // Reloads from curActConfig rather than the first URL, so a refresh follows the entry
            // selected last. Nothing happens while offline.
            onRefresh = {
                if (ServiceBindingChecker.isNetworkConnected()) {
                    curActConfig?.let { webDelegate.loadUrl(WebViewUtils.appendLiveQueryParameters(it.link)) }
                }
            }
            progressStyle = WebLoadingViewWrapper.Progress.CENTER
            // The delegate reports a colour, which is painted onto the page container's
            // background.
            onProgress = { color: Int -> bind.container.setBackgroundColor(color) }
        }
        // The delegate is inflated into the container and tied to this dialog's lifecycle.
        webDelegate = builder.inflateIntoParent(bind.container, lifecycle)

        // When offline, the error view is shown and no load is attempted.
        if (ServiceBindingChecker.isNetworkConnected()) {
            webDelegate.loadUrl(url)
            ContentLayoutHolder.attach(activity)
        } else {
            webDelegate.showErrorView()
        }

    }
    private fun String.appendParams(): String {
        return WebViewUtils.appendLiveQueryParameters(this)
    }


    override fun init() {
        adapter = EntriesAdapter(null).apply {
            register(ActCenterEnterance::class.java,
                ActCenterEntranceAdapter(viewModel) { entrance: ActCenterEnterance ->
                    val lastId = viewModel.selectedId
                    // Clicking the entry that is already selected does nothing. The previous index
                    // must be found before selectedId is overwritten; otherwise the old item
                    // cannot be located. For example, if item 0 is selected and item 2 is clicked,
                    // items 0 and 2 are rebound.
                    if (entrance.id != lastId) {
                        val lastIndex = adapter.items.indexOfLast {
                            (it as ActCenterEnterance).id == viewModel.selectedId
                        }
                        viewModel.selectedId = entrance.id
                        val index = adapter.items.indexOf(entrance)
                        LogFacade.debug(TAG, "click index=$index,id=${entrance.id} last=$lastIndex lastId=$lastId")
                        // refresh the previously and the newly selected entries
                        adapter.notifyItemChanged(lastIndex)
                        adapter.notifyItemChanged(index)
                        curActConfig = entrance
                        bind.itemList.smoothScrollToPosition(index)
                        webDelegate.loadUrl(entrance.link)
                        // Whether the badge shows follows the clicked entry: it is visible only
                        // when that entry's showType is 1.
                        bind.badgeImage.visibility = if (entrance.showType == 1) View.VISIBLE else View.GONE
                        RoomDetailReporter.reportActPanel("791", "2")
                    }
                })
        }
        bind.itemList.layoutManager =
            LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        bind.itemList.adapter = adapter
        bind.itemList.addItemDecoration(
            SpacingItemDecoration4(edgeSpacing = DimenUtils.dpToPx(10), innerSpacing = DimenUtils.dpToPx(10))
        )
        // showType 1 takes the first element of the actEntryResult pair. showType 2 takes
        // webActEntryList. If the chosen source is null, the method returns and leaves the list
        // empty.
        val holder = when (showType) {
            1 -> {
                val pair = viewModel.actEntryResult.value
                if (pair == null) {
                    LogFacade.warn(TAG, "error: entry data is null")
                    return
                }
                pair.first
            }
            2 -> {
                val list = viewModel.webActEntryList.value
                if (list == null) {
                    LogFacade.warn(TAG, "error: web entry is null")
                    return
                }
                list
            }
            else -> {
                LogFacade.warn(TAG, "unknown show type=$showType")
                dismiss()
                return
            }
        }
        adapter.items = holder
        if (curActConfig != null) {
            // selectedId is synced to the current entry so the entry adapter can highlight it.
            viewModel.selectedId = curActConfig!!.id
            val i = adapter.items.indexOf(curActConfig!!)
            // Scrolls only when the entry sits after the first position. Index 0 needs no scroll,
            // and -1 (entry not in the list) is skipped.
            if (i > 0) {
                bind.itemList.smoothScrollToPosition(i)
            }
            bind.avatarImage.setOnClickListener { dismiss() }
            bind.badgeImage.visibility = if (curActConfig!!.showType == 1) View.VISIBLE else View.GONE
            bind.badgeImage.setOnClickListener {
                curActConfig?.let { showActInFullDialog(it) }
            }
            updateContentHeight()
        } else {
            LogFacade.warn(TAG, "act config is null")
            dismiss()
        }
    }

    private fun updateContentHeight() {
        when (showType) {
            1 -> {
                // For showType 1, the page height is 98% of the screen width, capped at
                // dpToPx(440), plus dpToPx(56). For example, with a width of 1080, 1080 * 49 / 50
                // = 1058. If dpToPx(440) is 1320, then 1058 is used.
                val i = (ResourceUtils.getDisplayMetrics().widthPixels * 49 / 50.0f).toInt()
                val i2 = DimenUtils.dpToPx(440)
                bind.container.layoutParams?.height = DimenUtils.dpToPx(56) + min(i, i2)
            }
            2 -> {
                // For showType 2, the whole panel is two thirds of the screen height. For example,
                // 2400 becomes 1600.
                bind.rootView.layoutParams.height = (ResourceUtils.getDisplayMetrics().heightPixels * 2 / 3.0f).toInt()
            }
        }
    }

    init {
        // Tapping outside the panel closes it.
        setCanceledOnTouchOutside(true)
        cacheViewEnabled = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val delegate = webDelegate
        // Only request code 101 is passed to the delegate's activity helper; other results stop at
        // the superclass.
        if (requestCode == 101) {
            delegate.activityHelper?.handleActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The view model is scoped to the activity, so selection and entry data outlive this dialog
     * being dismissed and shown again.
     */
    private val viewModel: LiveActViewModel by activityViewModels()

    private fun showActInFullDialog(actConfig: ActCenterEnterance) {
        // Returns quietly if there is no host activity, or it is finishing or destroyed, because a
        // dialog cannot be shown from it.
        val activity = activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        if (actConfig.link.isNullOrEmpty()) {
            LogFacade.warn(TAG, "showActInFullDialog empty url id=$${actConfig.id}")
            return
        }
        val ct = WebViewUtils.appendLiveQueryParameters(actConfig.link)
        val dialog = CommonWebDialog.Builder().apply {
            url = ct
            showType = 2
        }.build()
        // The panel is dismissed before the fullscreen dialog is shown, so only one of the two is
        // visible at a time.
        this.dismiss()
        // bring this panel back once the full screen dialog is closed
        dialog.dismissListener = CommonWebDialog.DismissListener {
            // Before the panel is shown again, the delegate is bound to the panel's lifecycle once
            // more. The panel then returns under the same TAG and keeps the same instance.
            webDelegate.bindLifecycle(lifecycle)
            show(activity.supportFragmentManager, TAG)
        }
        dialog.show(activity.supportFragmentManager, "fullAct")
        RoomDetailReporter.reportActPanel("792", "2")
    }
}
