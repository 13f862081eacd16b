/*
 * Shows one page of gift tiles in a grid and reports which gifts are on screen. Before the view is
 * created, the owner sets giftList, tabId, tabCallback and panelCallback from outside.
 * onViewCreated builds the grid, hands the list to GiftAdapter, and subscribes to panel-visibility
 * and selected-gift updates tied to the view lifecycle. Each GiftViewHolder draws the icon, name,
 * price, selection and SVIP tag, and a tap dismisses the panel and passes the choice to the tab's
 * pager adapter. reportVisibleGifts posts the on-screen slice as a stat event and skips repeats
 * when nothing has moved.
 */
package sg.dalvadex.live.gift.newpanel

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.ActionConsumer
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppUtils3
import sg.cymeza.voicechat.AppUtils4
import sg.cymeza.voicechat.CallbackDispatcher12
import sg.cymeza.voicechat.CompletionListener2
import sg.cymeza.voicechat.ConsumerCallback2
import sg.cymeza.voicechat.DeferredActionRunnable2
import sg.cymeza.voicechat.DrawableResolver
import sg.cymeza.voicechat.EmptyMarker10
import sg.cymeza.voicechat.EntityBinder
import sg.cymeza.voicechat.GiftItem
import sg.cymeza.voicechat.GiftListListener
import sg.cymeza.voicechat.Callback7

import sg.cymeza.voicechat.GiftPanelVisibleChange
import sg.cymeza.voicechat.GiftStatCollector
import sg.cymeza.voicechat.GiftStatReporter3
import sg.cymeza.voicechat.GiftTabStatReporter
import sg.cymeza.voicechat.GiftTagPanelViewModel
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.GridSpacingItemDecoration
import sg.cymeza.voicechat.LifecycleProvider
import androidx.lifecycle.LifecycleOwner
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LayoutInflaterUtils
import sg.cymeza.voicechat.MultiTaskRunnable3
import sg.cymeza.voicechat.ObservableGiftItem
import sg.cymeza.voicechat.ProductCatalog
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SignalTypeTable
import sg.cymeza.voicechat.StringBuilderLogger
import sg.cymeza.voicechat.SvipManager
import sg.cymeza.voicechat.ThreadUtils2
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.CompatBaseActivity
import sg.cymeza.voicechat.GiftPanelView2
import sg.dalvadex.live.gift.newpanel.viewpager2.ManualGridLayoutManager
import sg.dalvadex.live.svip.dialog.SvipExclusiveGiftDialog
import sg.dalvadex.live.widget.PreStayMarqueeTextView

class GiftPagerFragment : Fragment(), CompletionListener2 {

    companion object {
        /**
         * findGiftTypePosition returns this when nothing matches, so a result of 0 can mean either
         * that the first item matched or that there was no match.
         */
        const val DEFAULT_TAB = 0
    }

    /**
     * These three are only assigned in onViewCreated and stay null before it, which is why every
     * user checks them for null.
     */
    var recyclerView: RecyclerView? = null
    var adapter: GiftAdapter? = null
    var layoutManager: ManualGridLayoutManager? = null

    /**
     * Handed to each view holder, whose onClick casts it to GiftPanelTabFragment.GiftPagerAdapter,
     * so any other non-null type fails there.
     */
    var tabCallback: EmptyMarker10? = null


    var panelCallback: GiftPanelView2? = null
    var tabId: Int = 0
    /**
     * This list is copied into the adapter only in onViewCreated, so it must be set before the
     * view is created. A later assignment does not reach the adapter on its own.
     */
    var giftList: List<ObservableGiftItem>? = null

    /**
     * These hold the last reported visible range. Both start at -1, so a notify call on an empty
     * grid (positions -1) counts as unchanged and is skipped.
     */
    var lastFirstPosition = -1
    var lastLastPosition = -1

    /**
     * Joins the id of every gift in the page list, not only the on-screen ones, each followed by a
     * bar. For example, ids 5 and 9 give "5|9|", and a null list gives an empty string.
     */
    fun getVisibleGiftIds(): String {
        val gmlList = giftList ?: return ""
        val builder = StringBuilder()
        for (g in gmlList) {
            builder.append(g.giftInfo.vGiftTypeId)
            builder.append("|")
        }
        return builder.toString()
    }

    /**
     * This is a linear scan that returns the index of the first gift whose type id matches.
     */
    fun findGiftTypePosition(giftTypeId: Int): Int {
        if (!AppUtils4.isEmptyCollection(giftList)) {
            for (i in 0 until giftList!!.size) {
                if (giftTypeId == giftList!![i].giftInfo.vGiftTypeId) {
                    return i
                }
            }
        }
        return DEFAULT_TAB
    }

    /**
     * With isNotify true, a call whose first and last visible positions equal the last recorded
     * pair returns without posting. Otherwise the range is recorded and a GiftStatReporter3 event
     * is posted.
     */
    fun reportVisibleGifts(isNotify: Boolean) {
        val layoutManager = layoutManager
        val giftList = giftList
        if (layoutManager != null && giftList != null) {
            var giftsShow: List<ObservableGiftItem> = ArrayList()
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            if (isNotify) {
                if (firstPosition == lastFirstPosition && lastPosition == lastLastPosition) {
                    YYLog.info("gift_tagGiftPanelView", "same position")
                    return
                }
            }
            // The range is recorded even for non-notify calls, so a later notify call compares
            // against the latest report of either kind.
            lastFirstPosition = firstPosition
            lastLastPosition = lastPosition

            if (-1 != firstPosition && -1 != lastPosition) {
                // For example, first 3, last 8 and size 10 pass the check and give subList(3, 9),
                // six gifts. If last is 10 or more, the check fails and an empty list is still
                // posted.
                if (-1 < firstPosition && -1 < lastPosition + 1 && firstPosition <= lastPosition + 1 && firstPosition <= giftList.size - 1 && lastPosition + 1 <= giftList.size) {
                    giftsShow = giftList.subList(firstPosition, lastPosition + 1)
                    LogFacade.info("gift_tagGiftPanelView", "report show = $giftsShow")
                }
                ProductCatalog.CATALOG.post(ProductCatalog.PRODUCT_3, GiftStatReporter3(giftsShow))
                return
            }
            // This branch is reached when either position is -1, meaning no visible item, and it
            // posts an empty list.
            ProductCatalog.CATALOG.post(ProductCatalog.PRODUCT_3, GiftStatReporter3(giftsShow))
            YYLog.error("gift_tagGiftPanelView", "catch empty list")
            return
        }
        // Without a layout manager or list, the raw giftList is posted, which may be null.
        ProductCatalog.CATALOG.post(ProductCatalog.PRODUCT_3, GiftStatReporter3(giftList))
        return
    }

    /**
     * Sets the view cache size to 0 and moves every attached child into the recycler, so the page
     * keeps no bound views. It does nothing until the layout manager exposes a recycler.
     */
    override fun onComplete() {
        val ens = layoutManager
        if (ens != null) {
            val concatAdapter = ens.recycler
            if (concatAdapter != null) {
                concatAdapter.setViewCacheSize(0)
                ens.removeAndRecycleAllViews(concatAdapter)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogFacade.info("gift_tagGiftPanelView", "GiftPagerFragment. onCreate(). instance=" + this.hashCode())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return LayoutInflater.from(requireContext())
            .inflate(R.layout.e8, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogFacade.info("gift_tagGiftPanelView", "GiftPagerFragment. onDestroyView(). instance=" + this.hashCode())
        val currentAdapter = adapter
        if (currentAdapter != null) {
            // The adapter is handed to a posted task rather than handled inline. The adapter field
            // itself is left as is.
            ThreadUtils2.post(MultiTaskRunnable3(currentAdapter, 6))
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val logBuilder = StringBuilder("onResume visible gifts --- ").append(getVisibleGiftIds())
            .append(", tabId=")
        StringBuilderLogger.logInt(logBuilder, tabId, "gift_tag_panel")
        // The runnable goes on the RecyclerView's message queue, so it runs on a later main-thread
        // turn, not inside onResume. It is skipped if no view exists yet.
        recyclerView?.post(DeferredActionRunnable2( this, 6))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One span count feeds both the layout manager and the spacing decoration, so the gaps
        // line up with the columns.
        val spanCount = AppContext2.getContext().resources.getInteger(R.integer.aa)
        val rv: RecyclerView = view.findViewById(R.id.rv_gift_panel_gift_list)
        recyclerView = rv
        context
        layoutManager = ManualGridLayoutManager(spanCount)
        rv.addItemDecoration(GridSpacingItemDecoration(spanCount))
        rv.layoutManager = layoutManager
        adapter = GiftAdapter(this, tabCallback, panelCallback)
        // The adapter gets the list and is notified before it is attached, so the first layout
        // already has items.
        adapter!!.giftList = giftList
        adapter!!.notifyDataSetChanged()
        // With the item animator removed, rebinds and data changes show at once without change
        // animations.
        rv.setItemAnimator(null)
        rv.adapter = adapter

        panelCallback.let { callback ->
            if (callback is GiftPanelComponent<*>) {
                // Switch to the panel's shared view pool
                rv.setRecycledViewPool(callback.recycledPool)
            }
        }

        // The listener receives the fragment itself, so its scroll callbacks can reach this page's
        // state.
        rv.addOnScrollListener(GiftListListener(this))
        LogFacade.info("gift_tagGiftPanelView", "GiftPagerFragment. onViewCreated(). instance=" + this.hashCode())



        val consumer = CallbackDispatcher12(this, 1)
        val visibleChange = LiveEventBus.instance.getOrCreateTyped(GiftPanelVisibleChange::class.java, "gift_panel_visible")
        // The subscription is tied to viewLifecycleOwner, so it ends with the view and starts
        // again when the view is recreated.
        visibleChange.observeUpdates(viewLifecycleOwner, consumer as Callback7<GiftPanelVisibleChange>)
        // Selection updates are only observed when the panel supplies a tab state with a
        // selectedGift.
        val selectedGift = panelCallback?.getTabState()?.selectedGift
        if (selectedGift != null) {
            val selectionConsumer = ActionConsumer(this, 7)
            selectedGift.observe(viewLifecycleOwner) { selectionConsumer.onResult(it) }
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
    }

    /**
     * The fragment is only used to read viewLifecycleOwner at bind time, so binding must happen
     * while the fragment has a view.
     */
    class GiftAdapter(val fragment: Fragment, val tabCallback: EmptyMarker10?, val panelListener: GiftPanelView2?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var giftList: List<ObservableGiftItem>? = null

        override fun getItemCount(): Int {
            val gmlList = giftList
            return gmlList?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val gmlList = giftList
            // A null list or an out-of-range position leaves the holder as it was.
            if (gmlList == null || gmlList.size <= position) return

            val gml = gmlList[position]
            // The item's count field is overwritten with its index in this page's list.
            gml.count = position
            val viewHolder = holder as GiftViewHolder
            // gift is lateinit, so the first bind of a new holder throws and is read as null. On a
            // reused holder, the observer is taken off the previous item so it stops reacting to
            // that item's updates.
            val previousGift = try { viewHolder.gift } catch (e: UninitializedPropertyAccessException) { null }
            previousGift?.notifier?.removeObserver(viewHolder.observer)
            viewHolder.gift = gml
            viewHolder.lifecycleOwner = fragment.viewLifecycleOwner
            viewHolder.tabCallback = tabCallback
            LogFacade.info("gift_tagGiftPanelView", "bindView: giftItem=$gml")

            val lifecycleOwner = viewHolder.lifecycleOwner
            val observer = viewHolder.observer
            // The holder's observer follows the item's notifier for as long as the view lifecycle
            // lasts.
            gml.notifier.observe(lifecycleOwner, observer)
            viewHolder.bindGift(gml)
        }

        /**
         * A full rebind happens only when there are no payloads. A partial update with payloads
         * leaves the holder untouched here.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (AppUtils4.isEmptyCollection(payloads)) {
                onBindViewHolder(holder, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflaterUtils.inflateView(parent as RecyclerView, R.layout.g_, parent, false)
            return GiftViewHolder(view, panelListener)
        }

        /**
         * Every item shares view type 0, so holders in a pool shared across pages can serve any
         * page.
         */
        override fun getItemViewType(position: Int): Int = 0

        class GiftViewHolder(itemView: View, val panelView: GiftPanelView2?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

            companion object {
                const val DEFAULT_INDEX = 0
                /**
                 * With no SVIP info the level is -1, level 0 counts as 1, and any other level is
                 * returned as is. For example, info with level 0 unlocks gifts that need level 1.
                 */
                fun getSvipLevel(): Int {
                    val svipInfo = SvipManager.svipInfo
                    if (svipInfo == null || svipInfo.level != 0) {
                        return svipInfo?.level ?: -1
                    }
                    return 1
                }
            }

            val container: ConstraintLayout = itemView.findViewById(R.id.cl_gift_panel_item_container)
            val giftIcon: YYNormalImageView = itemView.findViewById(R.id.iv_gift_panel_item_gift_icon)
            val nameView: TextView = itemView.findViewById(R.id.tv_gift_panel_item_gift_name)
            val priceView: PreStayMarqueeTextView = itemView.findViewById(R.id.tv_gift_panel_item_gift_price)
            val tagIconView: YYNormalImageView = itemView.findViewById(R.id.iv_gift_panel_item_tag)
            val svipTagView: TextView = itemView.findViewById(R.id.tv_svip_tag)
            val idView: TextView = itemView.findViewById(R.id.tv_id)

            lateinit var gift: ObservableGiftItem
            var tabCallback: EmptyMarker10? = null
            lateinit var lifecycleOwner: LifecycleOwner
            val observer = ConsumerCallback2(this, 4)

            init {
                container.setBackgroundResource(R.drawable.aec)
                // The whole container handles taps, so a tap anywhere on the tile goes to onClick.
                container.setOnClickListener(this)
                if (panelView?.getTabState() == null) {
                    EntityBinder.cache
                    ViewUtils2.getViewModel(itemView, GiftTagPanelViewModel::class.java)
                }
            }

            fun bindGift(gift: ObservableGiftItem) {
                val tag = giftIcon.tag as String?
                val imageUrl = gift.giftInfo.imageUrl

                // The image only reloads when the URL is non-empty and differs from the URL kept
                // in the view tag, which avoids reloading the same picture on rebinds.
                if (!TextUtils.isEmpty(imageUrl) && !TextUtils.equals(tag, imageUrl)) {
                    giftIcon.setImageUrl(imageUrl)
                    giftIcon.tag = imageUrl
                    // A locked SVIP gift is dimmed. For example, user level 2 and gift level 3
                    // give alpha 0.5.
                    giftIcon.alpha = if (gift.giftInfo.isSvip && getSvipLevel() < gift.giftInfo.sivpGiftLevel) 0.5f else 1.0f
                }

                AppUtils3.setVisibility(View.VISIBLE, nameView)
                nameView.text = gift.giftInfo.giftName
                idView.visibility = View.VISIBLE
                idView.text = "" + gift.giftInfo.vGiftTypeId
                // This sets the unselected price style, and the final style is applied again
                // further down once selection is known.
                priceView.setTextColor(Color.parseColor("#66FFFFFF"))
                priceView.setCompoundDrawablesWithIntrinsicBounds(DrawableResolver.getDrawable(R.drawable.wl), null, null, null)

                EntityBinder.cache
                priceView.text = gift.giftInfo.vmCost.toLong().toString()

                bindTagIcon(gift)
                AppUtils3.setVisibility(View.VISIBLE, priceView)
                container.isSelected = gift.itemSelected

                if (gift.itemSelected) {
                    StringBuilderLogger.logInt(StringBuilder("Selected in View --- GiftID="), gift.giftInfo.vGiftTypeId, "gift_tag_panel")
                }

                val priceTextColor: Int
                val priceDrawable: Int

                // The highlighted price only shows for a selected gift the user can send. A
                // selected level-4 SVIP gift with user level 2 keeps the dim style.
                if (gift.itemSelected && (!gift.giftInfo.isSvip || getSvipLevel() >= gift.giftInfo.sivpGiftLevel)) {
                    priceDrawable = R.drawable.wm
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white.
                    priceTextColor = -1
                } else {
                    priceDrawable = R.drawable.wl
                    priceTextColor = Color.parseColor("#66FFFFFF")
                }

                priceView.setCompoundDrawablesWithIntrinsicBounds(DrawableResolver.getDrawable(priceDrawable), null, null, null)
                priceView.setTextColor(priceTextColor)

                // This runs on every bind of a selected item, so rebinding repeats both the stat
                // report and the panel callback.
                if (gift.itemSelected) {
                    SignalTypeTable.DEFAULT_CONFIG.reportWithStates(SignalTypeTable.TYPE_3, GiftStatCollector(gift))
                    panelView?.setPanelListener(gift)
                }
            }

            /**
             * There are three outcomes. An SVIP gift hides the tag icon and shows a level badge
             * only when it is locked; a plain gift with no tag URL hides both; otherwise only the
             * tag icon shows.
             */
            fun bindTagIcon(gift: GiftItem) {
                val tagIcon = gift.giftInfo.tagIcon
                val isSvipGift = gift.giftInfo.isSvip
                val tagView = tagIconView
                val svipTag = svipTagView

                if (isSvipGift) {
                    AppUtils3.setVisibility(View.GONE, tagView)
                    if (getSvipLevel() >= gift.giftInfo.sivpGiftLevel) {
                        AppUtils3.setVisibility(View.GONE, svipTag)
                        return
                    }
                    AppUtils3.setVisibility(View.VISIBLE, svipTag)
                    // Level 0 shows as SVIP1, which matches the mapping in getSvipLevel.
                    svipTag.text = "SVIP" + if (gift.giftInfo.sivpGiftLevel == 0) 1 else gift.giftInfo.sivpGiftLevel

                    val background = GradientBackgroundConfig()
                    background.shape = 0
                    // Levels 2 to 6 each get their own color, and levels 0, 1 and any other value
                    // fall back to one shared color.
                    background.solidColor = when (gift.giftInfo.sivpGiftLevel) {
                        2 -> ResourceHelper.getColor(R.color.li)
                        3 -> ResourceHelper.getColor(R.color.lj)
                        4 -> ResourceHelper.getColor(R.color.ls)
                        5 -> ResourceHelper.getColor(R.color.ln)
                        6 -> ResourceHelper.getColor(R.color.lr)
                        else -> ResourceHelper.getColor(R.color.lk)
                    }
                    background.setCornerRadius(ScreenUtils.dpToPx(2.0f))
                    svipTag.background = background.createDrawable()
                    return
                }

                if (TextUtils.isEmpty(tagIcon)) {
                    AppUtils3.setVisibility(View.GONE, tagView)
                    AppUtils3.setVisibility(View.GONE, svipTag)
                    return
                }

                AppUtils3.setVisibility(View.VISIBLE, tagView)
                AppUtils3.setVisibility(View.GONE, svipTag)
                tagView.setImageUrl(tagIcon)
            }

            /**
             * The stat events are posted first, so they are sent even if the method returns early
             * because the tab callback or panel is missing.
             */
            override fun onClick(view: View) {
                val tag = nameView.text
                YYLog.info("gift_tag_panel", "onPress GiftName=$tag" + "GiftId=" + gift.giftInfo.vGiftTypeId)
                // bindingAdapterPosition is -1 when the holder is not bound to the adapter at that
                // moment.
                GiftTabStatReporter.numberPosition = bindingAdapterPosition.toString()
                SignalTypeTable.DEFAULT_CONFIG.reportWithStates(SignalTypeTable.TYPE_1, GiftStatCollector(gift))
                ProductCatalog.CATALOG.post(ProductCatalog.PRODUCT_4, GiftStatReporter3(gift))

                val callback = tabCallback ?: return
                val panel = panelView ?: return
                // The panel is dismissed before the selection goes to the pager adapter with index
                // 0.
                panel.dismiss()
                val pagerAdapter = callback as GiftPanelTabFragment.GiftPagerAdapter
                StringBuilderLogger.logInt(StringBuilder("onItemClick giftId="), gift.giftInfo.vGiftTypeId, "gift_tag_panel")
                pagerAdapter.notifyGiftSelected(gift, 0)
                val context = AppContext2.getCurrentActivity()
                // The exclusive dialog only opens for a locked SVIP gift while the current
                // activity is a CompatBaseActivity. That activity is then cast to FragmentActivity
                // to reach its fragment manager.
                if (context is CompatBaseActivity<*> && gift.giftInfo.isSvip && getSvipLevel() < gift.giftInfo.sivpGiftLevel) {
                    val dialog = SvipExclusiveGiftDialog()
                    dialog.setData(gift.giftInfo)
                    dialog.show((context as FragmentActivity).supportFragmentManager)
                }
            }
        }
    }
}
