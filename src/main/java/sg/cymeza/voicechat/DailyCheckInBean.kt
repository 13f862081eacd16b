/*
 * One daily check-in row: its view type, its reward, and the today and checked-in flags.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.daily.RewardData

data class DailyCheckInBean(
    val viewType: Int,
    val reward: RewardData,
    val isToday: Boolean,
    val isCheckIn: Boolean
)
