/*
 * Shows one page of tool items ("props") as a grid in the gift panel. The fragment loads its list
 * from the arguments and builds the grid and PropsPagerAdapter in onViewCreated. The adapter binds
 * each PropInfoBean's name, image, "in use" badge, permanent or countdown label and red dot. Each
 * holder turns a cell tap into a select call with the bean and its position, then sends a report.
 * The list is shared by reference with the adapter, while panelListener is copied into it, so the
 * listener must be set before onViewCreated.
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
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.FoldableDeviceUtil
import sg.cymeza.voicechat.GiftStatReporter
import sg.cymeza.voicechat.GiftUtils
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PropsPanelListener
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RevenuePrefs
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.SpacingItemDecoration2
import sg.cymeza.voicechat.LogFacade
import sg.dalvadex.live.gift.props.PropInfoBean
import sg.dalvadex.live.gift.props.PropsUtils
import sg.dalvadex.live.widget.PreStayMarqueeTextView

/**
 * Desc: 工具箱，礼物面板二级tab
 */
@SuppressLint("LongLogTag") class PanelPropsPagerFragment : Fragment() {


    var recyclerView: RecyclerView? = null
    @JvmField
    var adapter: PropsPagerAdapter? = null
    @JvmField
    var panelListener: PropsPanelListener? = null
    var props: ArrayList<PropInfoBean>? = null

    /**
     * Binds PropInfoBean items to grid cells; context is lateinit and must be set before the first
     * onCreateViewHolder.
     */
    class PropsPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @JvmField
        var panelListener: PropsPanelListener? = null
        var props: ArrayList<PropInfoBean>? = null
        lateinit var context: Context

        /**
         * Receives its adapter and listener through the constructor, so both are in place before
         * init wires the click.
         */
        class PropsItemViewHolder(parent: View, val adapter: PropsPagerAdapter, var panelListener: PropsPanelListener?) : RecyclerView.ViewHolder(parent), View.OnClickListener {

            val icon: YYNormalImageView
            val inUseView: TextView
            val nameView: PreStayMarqueeTextView
            val timeView: PreStayMarqueeTextView
            val container: ConstraintLayout
            val redDot: ImageView

            init {
                icon = parent.findViewById(R.id.iv_tools_panel_item_icon)
                inUseView = parent.findViewById(R.id.tv_in_use)
                nameView = parent.findViewById(R.id.tv_tools_panel_item_name)
                timeView = parent.findViewById(R.id.tv_tools_panel_item_time)
                //礼物类型
                val itemTypeIcon: YYNormalImageView = parent.findViewById(R.id.iv_tools_panel_item_item_type)
                container = parent.findViewById(R.id.cl_tools_panel_item_container)
                redDot = parent.findViewById(R.id.iv_red_dot)
                container.setOnClickListener(this)
                container.setBackgroundResource(R.drawable.aec)
            }

            override fun onClick(v: View?) {
                if (v?.id != R.id.cl_tools_panel_item_container) {
                    return
                }
                // adapterPosition is -1 when the holder is detached; the range check below ignores
                // such taps.
                val adapterPos = adapterPosition
                adapter.props?.let {
                    if (!it.isEmpty() && it.size > adapterPos && adapterPos >= 0) {
                        val propInfoBean: PropInfoBean? = it[adapterPos]
                        // Selection and the red-dot change happen only for a non-null bean, but
                        // the report below is sent for any in-range position.
                        propInfoBean?.let { _propInfoBean ->
                            panelListener?.select(_propInfoBean, adapterPos)
                            if (_propInfoBean.mVItemInfo != null) {
                                redDot.visibility = View.GONE
                            }
                        }
                        GiftUtils.REPORTER.giftReport(GiftUtils.REPORT_IDENTIFIER_PACKAGE_SEND_BTN_CLICK, GiftStatReporter(propInfoBean))
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflates with the adapter's context and hands each holder the listener current at
            // creation; binding refreshes it afterwards.
            val container = LayoutInflater.from(context).inflate(R.layout.h_, parent, false)
            return PropsItemViewHolder(container, this, this.panelListener)
        }

        override fun getItemCount(): Int {
            // A null list and an empty list both give 0 items.
            return if (props.isNullOrEmpty()) {
                0
            } else {
                props.orEmpty().size
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as PropsItemViewHolder
            // A null list or null element stops binding here, leaving the holder's earlier content
            // in place.
            val propInfoBean = props?.get(position) ?: return

            holder.panelListener = this.panelListener
            //选择“礼物”，要对名称滚动、显示的图片样式进行调整
            val isSelected = propInfoBean.selected
            if (isSelected) {
                holder.container.isSelected = true
                holder.nameView.ellipsize = TextUtils.TruncateAt.MARQUEE
                holder.timeView.ellipsize = if (propInfoBean.isLocked) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
            } else {
                holder.container.isSelected = false
                holder.nameView.ellipsize = TextUtils.TruncateAt.END
                holder.nameView.stopMarquee()
                holder.timeView.ellipsize = TextUtils.TruncateAt.END
                holder.timeView.stopMarquee()
            }
            // With no item info the name is set to null, which clears the text.
            holder.nameView.text = propInfoBean.mVItemInfo?.itemInfo?.name
            // 更新道具图片
            if (propInfoBean.mVItemInfo != null && !TextUtils.isEmpty(propInfoBean.mVItemInfo.itemInfo.imgUrl) && !TextUtils.equals(propInfoBean.mVItemInfo.itemInfo.imgUrl, holder.icon.tag as String?)) {
                holder.icon.setImageUrl(propInfoBean.mVItemInfo.itemInfo.imgUrl)
                holder.icon.tag = propInfoBean.mVItemInfo.itemInfo.imgUrl
            }
            // 设置占位图
            holder.icon.setPlaceholder(R.drawable.tg)

            // 设置“使用中” tag
            val itemType = propInfoBean.mVItemInfo?.itemInfo?.itemType
            // An itemType of 10001 selects one badge text, and every other value, including null,
            // selects the other.
            val inUserStrRes = if (itemType?.toInt() == 10001) R.string.ah6 else R.string.ah7
            holder.inUseView.setText(inUserStrRes)
            // The badge is visible only when status is 1, drawn on a rectangle with 20dp corner
            // radius.
            if (propInfoBean.status == 1) {
                holder.inUseView.visibility = View.VISIBLE
                val gradientDrawableParams = GradientBackgroundConfig()
                //矩形
                gradientDrawableParams.shape = 0
                gradientDrawableParams.solidColor = NewResourceUtils.getColor(R.color.mb)
                gradientDrawableParams.setCornerRadius(DimenUtils.dpToPx(20f))
                holder.inUseView.background = gradientDrawableParams.createDrawable()
            } else {
                holder.inUseView.visibility = View.GONE
            }

            //是否显示“剩余时间”
            val normalColor = NewResourceUtils.getColor(R.color.ir)
            val alertColor = NewResourceUtils.getColor(R.color.qz)
            //永久道具：普通文本颜色，不显示图标
            if (propInfoBean.permanent == 1) {
                holder.timeView.setTextColor(normalColor)
                holder.timeView.setCompoundDrawables(null, null, null, null)
            } else {
                // For example, a bean that is not permanent or locked, with remain 3600, gets the
                // alert color, while remain 90000 or a locked bean gets the normal color.
                val timeIcon = if (propInfoBean.mVItemInfo?.showPermanent() == 1 || propInfoBean.isLocked || propInfoBean.remain > 86400) {
                    holder.timeView.setTextColor(normalColor)
                    PropsUtils.getLockOrTimeIcon(propInfoBean, normalColor)
                } else {
                    holder.timeView.setTextColor(ResourceUtils.getColor(R.color.qz))
                    PropsUtils.getLockOrTimeIcon(propInfoBean, alertColor)
                }
                holder.timeView.setCompoundDrawables(timeIcon, null, null, null)
            }
            // The label is picked in order: permanent == 1 first, then showPermanent() == 1, and
            // otherwise the countdown text from PropsUtils.
            val remainTimeLabel = if (propInfoBean.permanent == 1) NewResourceUtils.getString(R.string.a1m) else if (propInfoBean.mVItemInfo?.showPermanent() == 1) NewResourceUtils.getString(R.string.vo) else PropsUtils.getTimeLabelDesc(propInfoBean)
            holder.timeView.text = remainTimeLabel
            holder.icon.visibility = View.VISIBLE



            //红点处理
            val vItemInfo = propInfoBean.mVItemInfo
            // Unlike the parcel page, there is no type check: any bean with item info shows the
            // dot until its local parcel key has a recorded click.
            if (vItemInfo == null) {
                holder.redDot.visibility = View.GONE
            } else {
                val localParcelKey = vItemInfo.localParcelKey()
                val hasClickNewParcelToday = RevenuePrefs.hasClickNewParcel(localParcelKey)
                LogFacade.info("ParcelRedPointUtils#", "hasNewTag userToolInfo: $vItemInfo,hasClickNewParcel: $hasClickNewParcelToday")
                holder.redDot.visibility = if (hasClickNewParcelToday) View.GONE else View.VISIBLE
            }
        }
    }


    companion object {
        private const val TAG = "ToolsPagerFragment"
        private const val KEY_TOOLS_PAGE_DATA = "key_tools_page_data"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogFacade.debug(TAG, "ToolsPagerFragment. onCreate(). instance=${hashCode()}")
        if (arguments != null) {
            // Loads the list under KEY_TOOLS_PAGE_DATA when arguments exist; otherwise props stays
            // null until setUserVisibleHint tries again.
            this.props = requireArguments().getParcelableArrayList(KEY_TOOLS_PAGE_DATA)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.es, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogFacade.debug(TAG, "ToolsPagerFragment. onDestroy(). instance=${hashCode()}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the application context from AppContextHolder when the fragment has no host
        // context.
        val context = if (context == null) AppContextHolder.getContext() else context
        if (context != null) {
            this.recyclerView = view.findViewById(R.id.rv_gift_panel_gift_list)
            // The column count comes from an integer resource, and extra spacing is added only on
            // foldable devices.
            val spanCount = AppContextHolder.getAppContext().resources.getInteger(R.integer.aa)
            val layoutManager = GridLayoutManager(context, spanCount)
            this.recyclerView?.layoutManager = layoutManager
            if (FoldableDeviceUtil.isFoldableDevice()) {
                this.recyclerView?.addItemDecoration(SpacingItemDecoration2())
            }
            val propsList: ArrayList<PropInfoBean>? = this.props
            val onPagerItemClickListener: PropsPanelListener? = this.panelListener
            // The adapter holds the same list reference and the listener captured here; assigning
            // panelListener on the fragment later does not update it.
            this.adapter = PropsPagerAdapter().apply {
                this.context = context
                props = propsList
                panelListener = onPagerItemClickListener
            }
            this.recyclerView?.adapter = this.adapter
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // This may run before onCreate, so the list is reloaded here when it is still null.
            if (props == null && arguments != null) {
                props = requireArguments().getParcelableArrayList(KEY_TOOLS_PAGE_DATA)
            }
            // Reports the tool list each time the page becomes visible, using an empty list when
            // nothing was loaded.
            GiftUtils.REPORTER.giftReport(GiftUtils.REPORT_IDENTIFIER_PACKAGE_NUM, GiftStatReporter(props ?: emptyList()))
        }
    }
}
