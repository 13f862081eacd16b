/*
 * Room item view for a button shown only to the room owner or a manager. createIconView inflates
 * the layout and keeps it as primaryView. bindIconView then looks up the icon and count views,
 * sets the icon drawables, reapplies the owner-or-manager visibility and attaches a throttled
 * click action. isVisible repeats the same check, so all three places must change together to stay
 * consistent.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.room.RoomHelper

class MultiQueueBtnItem(config: RelationListHolder) : LiveRoomItemView(config) {
    @JvmField
    var primaryView: View? = null
    @JvmField
    var iconView: YYNormalImageView? = null
    @JvmField
    var countView: TextView? = null

    fun getComponentsInfo(): ActivityWrapper = config.activityWrapper

    override fun createIconView(): View {
        LogFacade.info("MultiQueueBtnItem", "onCreatePrimaryView")
        // The layout is inflated with no parent, so the layout params of the root of R.layout.jn
        // are not applied.
        val inflate = LayoutInflater.from(activity).inflate(R.layout.jn, null as ViewGroup?)
        this.iconView = inflate?.findViewById<YYNormalImageView>(R.id.iconView)
        this.primaryView = inflate
        inflate!!.setVisibility(if (RoomHelper.getSessionState().isMyRoom() || RoomHelper.getSessionState().isManager()) View.VISIBLE else View.GONE)
        return inflate
    }

    override fun bindIconView(view: View, yYNormalImageView: YYNormalImageView?) {
        LogFacade.info("MultiQueueBtnItem", "onPrimaryViewUpdate")
        this.iconView = yYNormalImageView
        // iconView ends up as the R.id.iconView child of view. The yYNormalImageView argument is
        // used only to carry the click handler below.
        this.iconView = view.findViewById<YYNormalImageView>(R.id.iconView)
        this.countView = view.findViewById<TextView>(R.id.tv_count)
        val imageView2 = this.iconView
        imageView2?.setImageDrawable(NewResourceUtils.getDrawable(R.drawable.a7z))
        val imageView3 = this.iconView
        imageView3?.setBackgroundResource(R.drawable.h_)
        LogFacade.info("MultiQueueBtnItem", "refreshWaitQueueBtn")
        val primaryView = this.primaryView
        primaryView?.setVisibility(if (RoomHelper.getSessionState().isMyRoom() || RoomHelper.getSessionState().isManager()) View.VISIBLE else View.GONE)
        val imageView4 = yYNormalImageView
        if (imageView4 != null) {
            // 200ms 内的重复点击只响应一次
            ClickThrottle.setOnClick(imageView4, 200L, ReportClickAction(0, this, view))
        }
    }

    override fun isVisible(): Boolean {
        return RoomHelper.getSessionState().isMyRoom() || RoomHelper.getSessionState().isManager()
    }
}
