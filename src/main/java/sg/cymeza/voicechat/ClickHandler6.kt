/*
 * A single click listener whose kind picks the action and the type target is cast to. Kind 0 opens
 * a user card for the call session in the hosting activity. Kind 1 passes the click to the punish
 * dialog's handler, and any kind above 2 passes it to the complaint dialog's handler. Kind 2
 * handles the gift panel's bag entry. A target of the wrong type for its kind fails with a
 * ClassCastException only when clicked.
 */
package sg.cymeza.voicechat

import android.view.View
import kotlin.math.abs
import sg.dalvadex.live.component.endpage.LivePunishDialog
import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.login.view.ComplaintDialog
import sg.dalvadex.live.room.RoomHelper

class ClickHandler6(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val sv1 = target as CallSettings
                val activity = ActivityUtils.findActivity(view)
                // The card needs a fragment manager, so clicks from views outside a
                // CompatBaseActivity do nothing.
                if (activity is CompatBaseActivity<*>) {
                    val currentTimeMillis = System.currentTimeMillis()
                    val abs = abs(currentTimeMillis - ClickThrottle.lastClickTime)
                    // Debounce shared through ClickThrottle. A repeat with flag -1 within 1500
                    // ms is ignored: clicks at 1000 and 2000 ms open one card, and a third at 2600
                    // ms opens another, 1600 ms after 1000. A click recorded under another flag
                    // never blocks this one.
                    if (ClickThrottle.throttleState != -1 || ClickThrottle.lastClickTime <= 0L || abs >= 1500L) {
                        // Time and flag are recorded before any other work, so the throttle window
                        // starts even if opening the card later throws.
                        ClickThrottle.lastClickTime = currentTimeMillis
                        ClickThrottle.throttleState = -1

                        // Only rooms of type 60 also report a count for the room owner.
                        if (RoomDataManager.getInstance()
                                .roomType == 60
                        ) {
                            ImChatModule.reportCount(
                                RoomHelper.getSessionState().ownerUid(),
                                2
                            )
                        }
                        val z1 = sv1.sessionId
                        val struct = UserCardStruct(
                            z1, null, false, null, true,
                            true, false, true, "2", true
                        )
                        val dialog = UserCardDialog()
                        dialog.setCardArguments("3", struct)
                        dialog.show(activity.supportFragmentManager)
                        // Posts 0 on this shared event bus channel so its observers learn that a
                        // card was opened.
                        LiveEventBus.instance.getOrCreate("audience_online_click_user_card")
                            .postValue(0)
                    }
                }
            }
            1 -> {
                LivePunishDialog.onCommunityStandardsClick(target as LivePunishDialog, view)
            }
            2 -> {
                val i = target as RedDotIconViewHolder
                val w = i.giftPanel
                GiftUtils.releaseQuietly(w)
                // The new-item marker is cleared and the entry click reported only while the red
                // dot is visible.
                if (i.redDot.isShown) {
                    NewValuableBaggageLiveData.INSTANCE.emitUid(false)
                    ParcelRedPointUtils.onParcelEntryClicked()
                }
                // With a panel and a tab state present, the shared EventData2 instance is posted
                // to the tab state's panelUpdate LiveData.
                if (w != null) {
                    val lu = w.getTabState()
                    if (lu != null) {
                        val e = lu.panelUpdate
                        BaseViewModel.postEmitLater(EventData2.instance, e)
                    }
                }
            }
            else -> {
                ComplaintDialog.onAppealClick(target as ComplaintDialog, view)
            }
        }
    }
}
