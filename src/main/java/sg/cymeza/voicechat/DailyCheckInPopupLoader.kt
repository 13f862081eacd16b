/*
 * Requests the daily check-in popup only when the stored show time falls on a different day key
 * than now, unless the config reports isVisitorServiceValid. A successful reply is turned into
 * DailyCheckInBean rows and emitted to viewModel.pageCounter. It also records today as shown, sets
 * DailyCheckInManager.hasReward and posts the entry event.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.protocol.daily.PCS_CheckinPopupReq
import sg.dalvadex.live.protocol.daily.PCS_CheckinPopupRes

class DailyCheckInPopupLoader(private val viewModel: PrepareTagViewModel) {
    suspend fun load() {
        // An unbound service gives a null config, which skips the early return below and goes on
        // to the day check.
        val config = try {
            ServiceGlobals.getConfig()
        } catch (e: YYServiceUnboundException) {
            null
        }
        // Returns early only when a config exists and reports true; a RemoteException there counts
        // as false.
        if (config != null && try { config.isVisitorServiceValid } catch (e: RemoteException) { false }) {
            return
        }
        val pref = DailyCheckInSettings.showTimePref
        val lastDay = TimeUtils2.getDayKey(pref.toLong())
        // An empty day key for the stored time, or one that differs from today's, sends the
        // request; a stored time from today returns without any request.
        if (lastDay.isEmpty() || lastDay != TimeUtils2.getDayKey(System.currentTimeMillis())) {
            // A failed request leaves showTimePref unchanged, so a later call retries.
            val data: PCS_CheckinPopupRes? = ProtoRequest3.Builder(PCS_CheckinPopupReq::class, PCS_CheckinPopupRes::class)
                .request { CheckinPopupReqLogger(this) }
                .build()
                .sendForResult()
            if (data != null) {
                // A resCode other than 0 or 200 returns before showTimePref is written, so the
                // next call asks again.
                if (data.resCode != 0 && data.resCode != 200) {
                    return
                }
                // Written before the list is built, so an empty reward list still marks today as
                // shown.
                DailyCheckInSettings.showTimePref = System.currentTimeMillis()
                // index is 1-based. With 3 rewards and continuousDays 2, the rows get (0, false,
                // true), (0, true, false) and (1, false, false).
                var index = 0
                val rewardList = ArrayList<DailyCheckInBean>()
                for (rewardData in data.rewardList) {
                    index++
                    val lastDay1 = index == data.rewardList.size
                    rewardList.add(
                        DailyCheckInBean(
                            if (lastDay1) 1 else 0,
                            rewardData,
                            index == data.continuousDays,
                            index < data.continuousDays
                        )
                    )
                }
                if (rewardList.isNotEmpty()) {
                    viewModel.pageCounter.emit(rewardList)
                }
                // The entry event is posted even when the list is empty, with hasReward false.
                DailyCheckInManager.hasReward = rewardList.isNotEmpty()
                LiveEventBus.instance
                    .getOrCreateTyped(Boolean::class.java, "show_daily_check_in_entry")
                    .postValue(true)
            }
        }
    }
}
