/*
 * Shows one page of parcel items as a grid. The fragment reads its list from the arguments bundle,
 * builds a GridLayoutManager in onViewCreated, and hands the list and both listeners to a new
 * ParcelPagerAdapter. The adapter binds each bean's icon, red dot, count or fragment progress,
 * marquee state and countdown label. Each view holder turns a tap on its cell into a selection
 * call and a report. The fragment, adapter and holders all point at the same ArrayList, but the
 * listeners are copied by value in onViewCreated, so they must be set before then.
 */
package sg.dalvadex.live.gift.newpanel.morepanel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.FoldableDeviceUtil
import sg.cymeza.voicechat.GiftPanelView2
import sg.cymeza.voicechat.GiftParcelReporter
import sg.cymeza.voicechat.GiftUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.ParcelPanelListener
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RevenuePrefs
import sg.cymeza.voicechat.SpacingItemDecoration
import sg.dalvadex.live.gift.parcel.VParcelInfoBean
import sg.dalvadex.live.gift.props.PropsUtils
import sg.dalvadex.live.protocol.payment.UserVitemInfo
import sg.dalvadex.live.widget.PreStayMarqueeTextView

@SuppressLint("NotifyDataSetChanged", "LongLogTag") class PanelParcelPagerFragment : Fragment() {

    var recyclerView: RecyclerView? = null
    /**
     * Created only in onViewCreated, and stays null if no context is available there.
     */
    var adapter: ParcelPagerAdapter? = null
    /**
     * Read only in onViewCreated, so assigning it later does not reach an adapter or holders that
     * already exist.
     */
    var panelListener: ParcelPanelListener? = null
    /**
     * Set from the arguments in onCreate, or in setUserVisibleHint if it is still null there; the
     * adapter receives this same list reference.
     */
    var parcels: ArrayList<VParcelInfoBean>? = null
    var parcelSelectListener: GiftPanelView2? = null

    /**
     * Binds VParcelInfoBean items to grid cells; context is lateinit and used for inflating, so it
     * must be assigned before the first onCreateViewHolder.
     */
    class ParcelPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var panelListener: ParcelPanelListener? = null
        var parcels: ArrayList<VParcelInfoBean>? = null
        var selectListener: GiftPanelView2? = null
        lateinit var context: Context

        /**
         * Looks up its child views once in init, and only clicks on the outer container are
         * handled.
         */
        class ParcelItemViewHolder(parent: View) : RecyclerView.ViewHolder(parent), View.OnClickListener {

            lateinit var adapter: ParcelPagerAdapter
            lateinit var container: ConstraintLayout
            lateinit var icon: YYNormalImageView
            lateinit var nameView: PreStayMarqueeTextView
            lateinit var countView: TextView
            lateinit var beanIcon: ImageView
            lateinit var remainTimeView: PreStayMarqueeTextView
            var selectListener: GiftPanelView2? = null
            var panelListener: ParcelPanelListener? = null

            /**
             * adapterPosition can be -1 (RecyclerView.NO_POSITION) while the holder is detached,
             * and the bounds check below drops such taps and any stale positions.
             */
            override fun onClick(v: View?) {
                if (v?.id != R.id.cl_gift_more_panel_item_container) {
                    return
                }
                val localAdapterPosition = adapterPosition

                adapter.parcels?.let {
                    if (!it.isEmpty() && it.size > localAdapterPosition && localAdapterPosition >= 0) {
                        val parcelBean = it[localAdapterPosition]
                        // Nothing is selected or reported unless a selectListener was passed in,
                        // even when panelListener is set.
                        if (selectListener != null && parcelBean != null) {
                            // Beans with type 1 also dismiss the panel before the selection is
                            // forwarded.
                            if (parcelBean.type == 1) {
                                selectListener?.dismiss()
                            }
                            panelListener?.select(parcelBean)
                            // The comparison is with != true, so beans without item info are
                            // reported too; only coupon items are skipped.
                            if (parcelBean.mVItemInfo?.isCouponType != true) {
                                GiftUtils.REPORTER.giftReport(
                                    GiftUtils.REPORT_IDENTIFIER_PACKAGE_SEND_BTN_CLICK, GiftParcelReporter(parcelBean)
                                )
                            }

                            // Hides the dot at once on tap; whether it stays hidden on the next
                            // bind depends on RevenuePrefs.hasClickNewParcel, which this class
                            // never writes.
                            if (parcelBean.mVItemInfo != null) {
                                beanIcon?.visibility = View.GONE
                            }
                        }
                    }
                }
            }

            /**
             * Runs before onCreateViewHolder's apply block assigns adapter and listeners, so it
             * only looks up views and wires the click.
             */
            init {
                container = parent.findViewById(R.id.cl_gift_more_panel_item_container)
                container.setOnClickListener(this)
                container.setBackgroundResource(R.drawable.aec)
                icon = parent.findViewById(R.id.iv_package_panel_item_package_icon)
                nameView = parent.findViewById(R.id.tv_package_panel_item_package_name)
                countView = parent.findViewById(R.id.tv_package_panel_item_count)
                beanIcon = parent.findViewById(R.id.iv_package_panel_bean)
                remainTimeView = parent.findViewById(R.id.tv_package_panel_item_remain_time)
            }
        }


        /**
         * Each new holder gets the adapter's listeners as they are now; onBindViewHolder later
         * refreshes panelListener but not selectListener.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val container = LayoutInflater.from(context).inflate(R.layout.gm, parent, false)
            return ParcelItemViewHolder(container).apply {
                adapter = this@ParcelPagerAdapter
                panelListener = this@ParcelPagerAdapter.panelListener
                selectListener = this@ParcelPagerAdapter.selectListener
            }
        }

        override fun getItemCount(): Int {
            // A null list and an empty list both give 0 items.
            return if (parcels.isNullOrEmpty()) {
                0
            } else {
                parcels.orEmpty().size
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as ParcelItemViewHolder
            // If the list is null or the element is null, binding returns early and the holder
            // keeps its previous content.
            val parcelInfoBean = parcels?.get(position) ?: return

            holder.panelListener = this.panelListener
            // The icon's tag holds the last URL loaded into it, so a recycled holder showing the
            // same URL skips that load.
            if (!TextUtils.isEmpty(parcelInfoBean.iconUrl) && !TextUtils.equals(parcelInfoBean.iconUrl, holder.icon.tag as String?)) {
                holder.icon.setImageUrl(parcelInfoBean.iconUrl)
                holder.icon.tag = parcelInfoBean.iconUrl
            }
            holder.icon.setPlaceholder(R.drawable.tg)
            holder.icon.setImageUrl(parcelInfoBean.iconUrl)

            //红点处理
            val vItemInfo: UserVitemInfo? = parcelInfoBean.mVItemInfo
            // The dot shows only for type 1 beans with item info whose local parcel key has no
            // recorded click; every other case hides it.
            holder.beanIcon.visibility = if (vItemInfo != null && parcelInfoBean.type == 1) {
                val localParcelKey = vItemInfo.localParcelKey()
                val hasClickNewParcelToday = RevenuePrefs.hasClickNewParcel(localParcelKey)
                LogFacade.info("ParcelRedPointUtils#",
                    "hasNewTag userVitemInfo: $vItemInfo,hasClickNewParcel: $hasClickNewParcelToday")
                if (hasClickNewParcelToday) View.GONE else View.VISIBLE
            } else {
                View.GONE
            }

            //计数或碎片合成进度
            if (vItemInfo != null && vItemInfo.itemInfo.isFragment && vItemInfo.fragCombineCnt > 0) {
                // For example, a fragment with count 3 and fragCombineCnt 10 shows "(3/10)", while
                // a non-fragment item with count 3 shows "x3".
                holder.countView.text = "(" + parcelInfoBean.count + "/" + vItemInfo.fragCombineCnt + ")"
            } else {
                holder.countView.text = "x" + parcelInfoBean.count
                holder.countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            //是否选择“背包”
            val isSelected = parcelInfoBean.selected
            // Only the selected cell scrolls its name, and its time label scrolls only when the
            // bean is locked; unselected cells stop any running marquee.
            if (isSelected) {
                holder.container.isSelected = true
                holder.nameView.ellipsize = TextUtils.TruncateAt.MARQUEE
                holder.remainTimeView.ellipsize = if (parcelInfoBean.isLocked) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
            } else {
                holder.container.isSelected = false
                holder.nameView.ellipsize = TextUtils.TruncateAt.END
                holder.nameView.stopMarquee()
                holder.remainTimeView.ellipsize = TextUtils.TruncateAt.END
                holder.remainTimeView.stopMarquee()
            }

            //是否显示“剩余时间”
            val normalColor = NewResourceUtils.getColor(R.color.ir)
            val alertColor = NewResourceUtils.getColor(R.color.qz)

            // Without a countdown the label is empty, with the normal text color and no icon.
            val remainTimeLabel = if (!parcelInfoBean.hasCountDown()) {
                holder.remainTimeView.setTextColor(normalColor)
                holder.remainTimeView.setCompoundDrawables(null, null, null, null)
                ""
            } else {
                //剩余时间小于1天时 时间文本颜色改动
                val timeIcon = if (!parcelInfoBean.isLocked && parcelInfoBean.remainTime <= 86400) {
                    holder.remainTimeView.setTextColor(alertColor)
                    PropsUtils.getLockOrTimeIcon(parcelInfoBean, alertColor)
                } else {
                    holder.remainTimeView.setTextColor(normalColor)
                    PropsUtils.getLockOrTimeIcon(parcelInfoBean, normalColor)
                }
                holder.remainTimeView.setCompoundDrawables(timeIcon, null, null, null)
                PropsUtils.getTimeLabelDesc(parcelInfoBean)
            }
            // Set last, so the label text always matches the color and icon applied in the branch
            // above.
            holder.remainTimeView.text = remainTimeLabel
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Reads the page's list under KEY_PACKAGE_PAGE_DATA; without arguments the field stays
            // null until setUserVisibleHint tries again.
            this.parcels = requireArguments().getParcelableArrayList(KEY_PACKAGE_PAGE_DATA)
        }
        LogFacade.debug(TAG, "PackagePagerFragment. onCreate(). instance=${hashCode()}")
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.es, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the application context from AppContextHolder when the fragment has no host
        // context.
        val context = if (context == null) AppContextHolder.getContext() else context
        if (context != null) {
            this.recyclerView = view.findViewById(R.id.rv_gift_panel_gift_list)
            // The column count comes from an integer resource, so it can differ by resource
            // qualifier.
            val spanCount = AppContextHolder.getAppContext().resources.getInteger(R.integer.aa)
            val layoutManager = GridLayoutManager(context, spanCount)
            this.recyclerView?.layoutManager = layoutManager
            // Extra spacing is added only on foldable devices.
            if (FoldableDeviceUtil.isFoldableDevice()) {
                this.recyclerView?.addItemDecoration(SpacingItemDecoration())
            }
            val parcelInfoBean: ArrayList<VParcelInfoBean>? = this.parcels
            val onPagerItemClickListener: ParcelPanelListener? = this.panelListener
            val panelBottomListener: GiftPanelView2? = this.parcelSelectListener
            // The adapter is given the list and listener values captured here; the list is shared
            // by reference, but later listener changes on the fragment are not seen.
            this.adapter = ParcelPagerAdapter().apply {
                parcels = parcelInfoBean
                this.context = context
                panelListener = onPagerItemClickListener
                selectListener = panelBottomListener
            }
            this.recyclerView?.adapter = this.adapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogFacade.debug(TAG, "PackagePagerFragment. onDestroy(). instance=${hashCode()}")
    }

    /**
     * Can run before onCreate, which is why it reloads the list when it is still null; each time
     * the page becomes visible it reports the parcel list, or an empty list.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (parcels == null && arguments != null) {
                parcels = requireArguments().getParcelableArrayList(KEY_PACKAGE_PAGE_DATA)
            }
            GiftUtils.REPORTER.giftReport(GiftUtils.REPORT_IDENTIFIER_PACKAGE_NUM, GiftParcelReporter(parcels ?: emptyList()))
        }
    }

    companion object {
        private const val TAG = "devCrash"
        private const val KEY_PACKAGE_PAGE_DATA = "key_package_page_data"
    }
}
