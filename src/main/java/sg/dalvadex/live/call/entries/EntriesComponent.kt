/*
 * Shows the call's entries as pages of a ViewPager2 with a circle indicator. onCreate builds an
 * adapter with one delegate per EntriesItem kind and attaches the indicator. It then renders each
 * list the view model emits and asks for entries for the peer uid. Taps come back through
 * onEntryClicked, which opens either a web dialog or the recharge bundle dialog.
 */
package sg.dalvadex.live.call.entries

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import sg.cymeza.voicechat.ChatContext
import sg.cymeza.voicechat.EntriesAdapter
import sg.cymeza.voicechat.Job
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.UiStateDispatchLambda
import sg.cymeza.voicechat.getLifecycleScope
import sg.cymeza.voicechat.hide
import sg.cymeza.voicechat.lazyViewModel
import sg.evreria.arch.mvvm.ViewComponent
import sg.dalvadex.live.manager.bundle.RechargeBundleHelper
import sg.dalvadex.live.room.entries.base.CircleIndicator
import sg.dalvadex.live.web.CommonWebDialog

class EntriesComponent(
    pc: ChatContext?,
    private val vpEntries: ViewPager2,
    private val indicatorEntries: CircleIndicator,
    private val viewNewUserMask: View,
    source: String,
    val peerUidProvider: () -> Int
) : ViewComponent(pc) {

    val viewModel by lazyViewModel<EntriesViewModel>()

    private lateinit var adapter: EntriesAdapter
    /**
     * The web dialog's width comes from the screen height, using integer division. A height of
     * 1920 pixels gives 1920 * 2 / 3 = 1280.
     */
    private val dialogWidth: Int =
        ResourceUtils.getDisplayMetrics().heightPixels * 2 / 3

    private var pageCallback: Job? = null

    override fun onCreate() {
        super.onCreate()
        // Both delegates send taps to onEntryClicked, so the two item kinds share one click path.
        adapter = EntriesAdapter(null).apply {
            register(
                EntriesItem.WebEntry::class.java,
                EntryIconAdapter { onEntryClicked(it) }
            )
            register(
                EntriesItem.RechargeItem::class.java,
                SpecialPackageAdapter(
                    getLifecycleScope(this@EntriesComponent),
                    click = { onEntryClicked(it) }
                )
            )
        }
        // The adapter must be set before the indicator block, because that block reads the pager's
        // adapter and item count.
        vpEntries.run {
            adapter = this@EntriesComponent.adapter
            // attach the indicator to the pager and sync it with the current page
            indicatorEntries.run {
                viewPager = vpEntries
                if (vpEntries.adapter != null) {
                    // lastPosition is reset before the indicators are rebuilt from the item count
                    // and current page. Unregistering before registering keeps a single page
                    // callback. The direct onPageSelected call marks the current page without
                    // waiting for a swipe.
                    lastPosition = -1
                    val s: Int = viewPager.adapter?.itemCount ?: 0
                    createIndicators(s, viewPager.currentItem)
                    viewPager.unregisterOnPageChangeCallback(pageChangeListener)
                    viewPager.registerOnPageChangeCallback(pageChangeListener)
                    pageChangeListener.onPageSelected(viewPager.currentItem)
                }
            }
            // This lets the indicator follow later changes to the adapter's items.
            this@EntriesComponent.adapter.registerAdapterDataObserver(indicatorEntries.adapterDataObserver)
            registerOnPageChangeCallback(EntriesPageCallback(this@EntriesComponent))
        }
        viewModel.entriesLiveData.observe(this) { entries ->
            adapter.items = entries ?: emptyList()
            adapter.notifyDataSetChanged()
        }

        val onBundleChange = UiStateDispatchLambda(this, 0)
        RechargeBundleHelper.bundleChangeFlow.observe(this) { onBundleChange.invoke(it) }

        // A peer uid of 0 skips loading, both here and when the web dialog closes.
        val intValue = peerUidProvider()
        if (intValue != 0) {
            viewModel.loadEntries(intValue)
        }
    }

    fun onEntryClicked(item: EntriesItem) {
        when (item) {
            is EntriesItem.WebEntry -> {
                // The peer uid and a fixed source are appended as a query. For example, url "page"
                // with peer 42 becomes "page?uid=42&source=1".
                val urlBuilder: StringBuilder =
                    StringBuilder(item.url).append("?uid=" + peerUidProvider().toString())
                        .append("&source=1")
                // Nothing opens without an activity to show over.
                val fm = getActivity()?.supportFragmentManager ?: return
                CommonWebDialog.Builder().apply {
                    url = urlBuilder.toString()
                    showType = 0
                    width = dialogWidth
                    cancelable = true
                    radius = 0
                    fitFullScreen = true
                }.build().apply {
                    // Closing the entry page reloads the entries, which it may have changed.
                    dismissListener = CommonWebDialog.DismissListener {
                        val uid = peerUidProvider()
                        if (uid != 0) viewModel.loadEntries(uid)
                    }
                }.show(fm, "tag_new_user_entry")
                // The new-user mask is hidden once the web dialog has been shown.
                viewNewUserMask.hide()
            }

            is EntriesItem.RechargeItem -> {
                // Without an activity, a recharge tap is ignored.
                getActivity()?.supportFragmentManager?.let { fm ->
                    RechargeBundleHelper.showRechargeBundleDialog(
                        fm,
                        "7"
                    )
                }
            }
        }
    }
}
