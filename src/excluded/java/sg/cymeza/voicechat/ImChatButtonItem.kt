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
        // Both calls are skipped when no LoadingStateSource is registered. Each update adds
        // another observer tied to the activity.
        ComponentRegistry.findService(LoadingStateSource::class.java)?.refresh()
        ComponentRegistry.findService(LoadingStateSource::class.java)?.unreadCount()
            ?.observe(activity, LiveDataObserver(2, ViewActionHandler(this, 2)));
        // Clicks on the icon are throttled to one per 200 ms.
        yyNormalImageView?.let { ViewClickUtils.setThrottledClick(it, 200L, ImChatClickAction(this, view)); }
    }

}
