package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import sg.ixvalin.live.image.YYNormalImageView

class ImChatButtonItem : LiveRoomItemView {

    @JvmField
    var iconView: YYNormalImageView? = null
    @JvmField
    var countView: TextView? = null


    constructor(config: RelationListHolder) : super(config)

    /**
     * Only countView is bound here. iconView stays null until onPrimaryViewUpdate runs.
     */
    override fun createIconView(): View {
        Logger2.info("ImChatBtnItem", "onCreatePrimaryView");
        val inflate: View = LayoutInflater.from(activity).inflate(R.layout.it, null);
        countView = inflate.findViewById(R.id.tv_count);
        return inflate;
    }

    override fun bindIconView(view: View, yyNormalImageView: YYNormalImageView?) {
        Logger2.info("ImChatBtnItem", "onPrimaryViewUpdate");
        iconView = yyNormalImageView;
        yyNormalImageView?.setImageDrawable(NewResourceUtils.getDrawable(R.drawable.a69));
        iconView?.setBackgroundResource(R.drawable.h_);
        // Both calls are skipped when the IM module offers no unread service. Each update adds
        // another observer tied to the activity.
        val unreadService = ImChatModule.getModuleInstance(ImUnreadService::class.java)
        unreadService?.refresh()
        unreadService?.unreadCount()?.observe(activity) { count -> showUnreadCount(count ?: 0) }
        // Clicks on the icon are throttled to one per 200 ms; a click opens the chat list.
        yyNormalImageView?.let {
            ViewClickUtils.setThrottledClick(it, 200L) {
                ImChatModule.jumpToTarget(activity, EnterChatHistoryActivityParams())
            }
        }
    }

    /** Shows the unread count on the badge; "99+" above 99, hidden at 0. */
    fun showUnreadCount(count: Int) {
        val badge = countView ?: return
        if (count <= 0) {
            badge.visibility = View.GONE
        } else {
            badge.visibility = View.VISIBLE
            badge.text = if (count > 99) "99+" else count.toString()
        }
    }
}
