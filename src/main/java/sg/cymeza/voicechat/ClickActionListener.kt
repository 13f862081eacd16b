/*
 * Click listener whose behaviour is chosen by actionType. A value of 0 forwards the selected user
 * to the adapter listener's onFailure. Any other value opens the panel tab fragment, refreshes
 * daily detail data and sends two report events.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.component.roomdetail.RoomDetailReporter
import sg.dalvadex.live.micconnect.multiV2.PanelModelTabFragment

class ClickActionListener(
    @JvmField val actionType: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (actionType != 0) {
            // The casts of target and extra throw if the listener was built with objects of
            // another type for this actionType.
            val item = target as MoreFuncItem
            PanelModelTabFragment().show(item.activity.supportFragmentManager)
            LiveDailyDetailManager.refresh()
            RoomDetailReporter.reportMoreFuncIcon("2", "3")
            RoomDetailReporter.reportFuncBtn("741")
        } else {
            val adapter = target as UserListAdapter2
            val userInfo = extra as SelectableUserInfo?
            adapter.listener?.onFailure(userInfo)
        }
    }
}
