/*
 * Runs the bottom bar of the gift more-panel, which shows either a use button or a horizontal
 * count spinner. Selecting a parcel picks a limited or an unlimited count range, depending on
 * whether the item can send a custom count. It pushes that range's options into the spinner and
 * resets the spinner when the chosen count no longer fits. switchSpinnerMode picks the visible
 * view, and updateSendEnabled dims the spinner unless another recipient is chosen. Clicks either
 * release the panel and detach the selected prop, or build a stat record and pass the selected
 * parcel to the panel component.
 */
package sg.dalvadex.live.gift.newpanel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.cymeza.voicechat.BaggageBatchInfo
import sg.cymeza.voicechat.FirebaseReporter
import sg.cymeza.voicechat.GiftAcceptStatData
import sg.cymeza.voicechat.GiftPanelBottomBinding
import sg.cymeza.voicechat.GiftPanelLocator
import sg.cymeza.voicechat.GiftParcelReporter
import sg.cymeza.voicechat.GiftSpinnerAnimator
import sg.cymeza.voicechat.GiftStatReporter
import sg.cymeza.voicechat.GiftStatReporter2
import sg.cymeza.voicechat.GiftUtils
import sg.cymeza.voicechat.LazyHolder
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.ViewFinder
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.VisibilityUtils
import sg.dalvadex.live.gift.ComboView
import sg.dalvadex.live.gift.newpanel.customview.GiftPanelCustomInputView
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner
import sg.dalvadex.live.gift.parcel.VParcelInfoBean
import sg.dalvadex.live.gift.props.PropInfoBean
import sg.dalvadex.live.room.RoomHelper

open class GiftMorePanelBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs, 0),
    View.OnClickListener {
    /**
     * The count reported as giftCount when sending, starting at 1. Selecting a parcel checks it
     * against the current range's options or the item's count.
     */
    var selectedCount: Int = 1
    var selectedParcel: VParcelInfoBean? = null
    var selectedProp: PropInfoBean? = null
    var comboView: ComboView? = null
    var customInputView: GiftPanelCustomInputView? = null

    /**
     * Assigned when the item cannot send a custom count: options 1, 10, 99, 188 and 999, with
     * 9999999 as the first BaggageBatchInfo argument.
     */
    val unlimitedCountRange = BaggageBatchInfo(9999999, ArrayList(mutableListOf(1, 10, 99, 188, 999)))
    /**
     * Assigned when the item can send a custom count: options 1 and 10, with 99 as the first
     * argument.
     */
    val limitedCountRange = BaggageBatchInfo(99, ArrayList(mutableListOf(1, 10)))
    /**
     * Compared by identity against the two ranges above, so only those two instances should be
     * assigned here. Switching between them is what makes applyCountOptions run.
     */
    var currentCountRange = unlimitedCountRange

    val panelBinding: GiftPanelBottomBinding
    val sendHelper: GiftSpinnerAnimator

    /**
     * spinnerShown records the last mode passed to switchSpinnerMode. spinnerAnimate and
     * buttonAnimate give the enabled state of the spinner or the button when it is shown.
     */
    var spinnerShown = false
    var spinnerAnimate = false
    var buttonAnimate = false

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.ms, this)
        val button = ViewFinder.findChildViewById<UIDesignCommonButton?>(R.id.btn_gift_more_panel_bottom_use, this)
        val spinner = if (button != null) ViewFinder.findChildViewById<HorizontalGiftSpinner?>(
            R.id.horizontalGiftSpinner,
            this
        ) else null
        // The spinner is looked up only after the button is found, so if both are missing the
        // error names the button id.
        if (button == null || spinner == null) {
            throw NullPointerException("Missing required view with ID: ${resources.getResourceName(if (button == null) R.id.btn_gift_more_panel_bottom_use else R.id.horizontalGiftSpinner)}")
        }

        panelBinding = GiftPanelBottomBinding(this, button as UIDesignCommonButton, spinner as HorizontalGiftSpinner)
        sendHelper = GiftSpinnerAnimator(this)
    }

    fun onParcelSelected(item: VParcelInfoBean) {
        with(panelBinding) {
            // Nothing happens here while the spinner is hidden, so in button mode selecting a
            // parcel changes no count settings.
            if (spinner.visibility == View.VISIBLE) {
                // Stays 1 when no parcel was selected before. Otherwise it takes the previous
                // parcel's count, so a previous count of 5 passes 5 to applyCountOptions.
                var previousCount = 1
                // The hint and the custom input limits come from selectedParcel, the previous
                // selection, before the new item is checked. The whole block is skipped when no
                // custom input view is attached.
                customInputView?.run {
                    inputText.hint = if (selectedParcel?.isParcelCanSendCustomCount() == true) {
                        NewResourceUtils.getString(R.string.b9)
                    } else {
                        NewResourceUtils.getString(R.string.zs)
                    }
                    selectedParcel?.let {
                        spinner.batchCount = it.count
                        customInputView?.apply {
                            minValue = currentCountRange.customMin
                            maxValue = currentCountRange.customMax
                            maxGiftCount = it.count
                        }
                        previousCount = it.count
                    }
                }
                // The range is swapped only when it differs from the one the new item needs, so
                // picking two custom-count items in a row does not rebuild the spinner options.
                if (item.isParcelCanSendCustomCount()) {
                    if (currentCountRange !== limitedCountRange) {
                        currentCountRange = limitedCountRange
                        applyCountOptions(previousCount)
                    }
                } else {
                    if (currentCountRange !== unlimitedCountRange) {
                        currentCountRange = unlimitedCountRange
                        applyCountOptions(previousCount)
                    }
                }

                // reset to the first batch when the selected count no longer fits
                if (LazyHolder.lazyInstance.value) {
                    // With the flag on, the test uses the item's own count: selectedCount 10 with
                    // an item holding 5 selects batches[0] and clears any typed value.
                    if (item.count < selectedCount) {
                        HorizontalGiftSpinner.selectValue(spinner, spinner.batches[0])
                        spinner.customInput?.clearInput()
                    }
                } else {
                    // With the flag off, the reset happens when selectedCount is not among the
                    // range's options, for example 99 after a switch to the limited options 1 and
                    // 10.
                    if (currentCountRange.items.all { it != selectedCount }) {
                        HorizontalGiftSpinner.selectValue(spinner, spinner.batches[0])
                        spinner.customInput?.clearInput()
                    }
                }
            }
        }
    }

    /**
     * The second updateStatus argument is true only for the unlimited range. previousCount is
     * passed through unchanged.
     */
    fun applyCountOptions(previousCount: Int) {
        if (currentCountRange !== unlimitedCountRange) {
            panelBinding.spinner.updateStatus(currentCountRange.items, false, true, true, previousCount)
        } else {
            panelBinding.spinner.updateStatus(currentCountRange.items, true, true, true, previousCount)
        }
    }

    fun updateSendEnabled(showSpinner: Boolean) {
        val component = GiftPanelLocator.getGiftPanelComponent(this)

        // enable only when some recipient other than oneself is selected
        val giftIds = component?.getGiftIds().orEmpty()
        // The spinner stays disabled when there is no component, no recipient, only the local user
        // as the single recipient, or showSpinner is false. The local user plus one other id
        // enables it.
        if (component != null && giftIds.isNotEmpty() &&
            !(giftIds.contains(RoomHelper.getSessionState().selfUid()) && giftIds.size == 1) && showSpinner
        ) {
            panelBinding.spinner.isEnabled = true
            panelBinding.spinner.alpha = 1.0f
        } else {
            panelBinding.spinner.isEnabled = false
            panelBinding.spinner.alpha = 0.6f
        }
    }

    fun switchSpinnerMode(show: Boolean) {
        spinnerShown = show
        with(panelBinding) {
            // The chosen view is shown and the other hidden; the shown view's enabled state comes
            // from spinnerAnimate or buttonAnimate.
            if (show) {
                ViewUtils2.setViewEnabled(spinner, spinnerAnimate)
                VisibilityUtils.setVisibility(View.VISIBLE, spinner)
                VisibilityUtils.setVisibility(View.GONE, btnGiftMorePanelBottomUse)
            } else {
                ViewUtils2.setViewEnabled(btnGiftMorePanelBottomUse, buttonAnimate)
                VisibilityUtils.setVisibility(View.VISIBLE, btnGiftMorePanelBottomUse)
                VisibilityUtils.setVisibility(View.GONE, spinner)
            }
        }
    }

    final override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_gift_more_panel_bottom_use -> {
                // The use button releases the panel component first. Only when a prop with item
                // info is selected does it log the item name and remove that prop as an item
                // listener.
                GiftUtils.releaseQuietly(GiftPanelLocator.getGiftPanelComponent(this))

                val prop = selectedProp
                val vItemInfo = prop?.mVItemInfo
                if (prop != null && vItemInfo != null) {
                    LogFacade.debug("GiftMorePanelBottomView#", "useTools. item.name = ${vItemInfo.itemInfo.name}")
                    GiftPanelLocator.getGiftPanelComponent(this)?.removeOnItemListener(prop)
                }
            }
            R.id.sendBtn -> {
                val component = GiftPanelLocator.getGiftPanelComponent(this)
                if (component != null) {
                    val count = selectedCount
                    // Null recipient ids are dropped before they are reported or used in the
                    // transaction id.
                    val ids = component.getGiftIds().orEmpty().filterNotNull()
                    val statWrapper = GiftStatReporter2().apply {
                        giftCount = count.toString()
                        giftInfo = GiftParcelReporter(selectedParcel)
                        sessionStat = GiftAcceptStatData(ids)
                        // Built as the local uid (or zero), then the single recipient id, or "all"
                        // for several or no recipients, then the current millis. For example, uid
                        // 7 sending to 42 gives 7_42_ followed by the time.
                        this.transactionId = "${UserInfoHelper.safeUserInfo.getUidOrZero()}_" + if (ids.size == 1) {

                            "${ids.first()}_${System.currentTimeMillis()}"
                        } else {
                            "all_${System.currentTimeMillis()}"
                        }
                    }
                    // The parcel send reports its stat through showParcel.
                    component.showParcel(selectedParcel, comboView, sendHelper, statWrapper)
                }
            }
        }
    }
}
