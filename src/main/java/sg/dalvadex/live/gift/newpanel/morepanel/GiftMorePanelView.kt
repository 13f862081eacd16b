/*
 * A ConstraintLayout used as a gift "more" panel; outside code assigns its content, bottom and
 * header views, view model and controller holder after construction. notifyPanelShown loads data
 * into the pager's first PanelParcelFragment and refreshes the content panels. Each click on this
 * view dismisses the holder's controller, and a click whose view id is the empty-area id also
 * posts a dismiss source to the view model.
 */
package sg.dalvadex.live.gift.newpanel.morepanel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import sg.cymeza.voicechat.GiftMorePanelBinding
import sg.cymeza.voicechat.GiftMorePanelHolder
import sg.cymeza.voicechat.GiftPanelView2
import sg.cymeza.voicechat.GiftTagPanelViewModel
import sg.cymeza.voicechat.LiveDataExt
import sg.cymeza.voicechat.PanelControllerProvider
import sg.cymeza.voicechat.R
import sg.dalvadex.live.gift.newpanel.DismissGiftMorePanelSource
import sg.dalvadex.live.gift.newpanel.GiftMorePanelBottomView
import sg.dalvadex.live.gift.newpanel.GiftMorePanelContentView
import sg.dalvadex.live.gift.newpanel.GiftMorePanelHeaderView

open class GiftMorePanelView : ConstraintLayout, View.OnClickListener,
    PanelControllerProvider {
    /**
     * Inflated and attached to this layout while the object is built, so the child views exist
     * before the constructor body runs.
     */
    val binding = GiftMorePanelBinding.inflate(LayoutInflater.from(context), this, true)


    var contentView: GiftMorePanelContentView? = null
    var bottomView: GiftMorePanelBottomView? = null
    var headerView: GiftMorePanelHeaderView? = null
    var state: GiftTagPanelViewModel? = null
    var controllerHolder: GiftMorePanelHolder? = null

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs, DEFAULT_VALUE
    ) {
        setOnClickListener(this)
    }

    fun notifyPanelShown() {
        // Does nothing unless contentView is set, and refreshPanels below still runs when the
        // adapter or pager is missing.
        contentView?.let { contentView ->
            contentView.pagerAdapter?.let { pagerAdapter ->
                contentView.pager?.let { pager ->
                    if (pagerAdapter.count > 0) {
                        for (i in 0 until pagerAdapter.count) {
                            val f = pagerAdapter.instantiateItem(pager, i) as Fragment
                            if (f is PanelParcelFragment) {
                                f.loadData(true)
                                // Only the first PanelParcelFragment found is told to load, and no
                                // later pages are asked for.
                                break
                            }
                        }
                    }
                }
            }
            contentView.refreshPanels()
        }
    }

    final override val controller: GiftPanelView2? get() = controllerHolder?.panelComponent

    final override fun onClick(v: View) {
        // Runs for every click, before the id check, and does nothing while controllerHolder is
        // unset.
        controller?.dismiss()
        if (v.id ==R.id.cl_gift_more_panel_empty){
            state?.let {
                it.panelState.postValueOnMain(DismissGiftMorePanelSource.CLICK_EMPTY_AREA)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
