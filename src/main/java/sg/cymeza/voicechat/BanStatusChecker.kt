/*
 * Asks the server whether a user is banned and turns the reply into a status code plus the
 * returned end timestamp. checkBanStatus builds a PCS_CheckUserBanReq for the uid and suspends
 * while it is sent. On success it compares banEndTs, in seconds, with the current time and a
 * 24-hour window.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.personal.punish.PCS_CheckUserBanReq
import sg.dalvadex.live.personal.punish.PCS_CheckUserBanRes

/**
 * 封装用户封禁状态检查的逻辑。
 */
object BanStatusChecker {

    /**
     * 检查用户的封禁状态。
     *
     * @param userId 要检查的用户的 uid。
     * @return 一个 Pair，包含 (封禁状态, 封禁结束时间)
     *         - 封禁状态: 0=未封禁或已到期, 1=封禁在一天内结束, 2=封禁剩余超过一天, 3=请求失败
     *         - 封禁结束时间: 请求成功时为返回的封禁结束时间戳；否则为 0。
     */
    suspend fun checkBanStatus(userId: Int): Pair<Int, Int> {
        val outcome = ProtoRequest3.Builder<PCS_CheckUserBanReq, PCS_CheckUserBanRes>(
            PCS_CheckUserBanReq::class,
            PCS_CheckUserBanRes::class
        ).run {
            request(CheckUserBanSceneSetter(userId))
            build()
        }.sendForOutcome()

        return when (outcome) {
            is Result4.Success -> {
                val response = outcome.data as PCS_CheckUserBanRes
                if (response.isBan == 1) {
                    // 按剩余封禁时间区分
                    if (response.banEndTs > System.currentTimeMillis() / 1000 + 24 * 3600) {
                        // Example: with now at 1,000,000 s, an end of 1,090,000 is more than
                        // 86,400 s away and gives 2. An end of 1,050,000 gives 1, and 999,000
                        // gives 0.
                        Pair(2, response.banEndTs) // 剩余超过一天
                    } else if (response.banEndTs >= System.currentTimeMillis() / 1000) {
                        Pair(1, response.banEndTs) // 一天内结束
                    } else {
                        Pair(0, response.banEndTs) // 未封禁 (时间已过)
                    }
                } else {
                    Pair(0, response.banEndTs) // 未封禁
                }
            }

            is Result4.Error -> {
                // Both an error and any other outcome give code 3 with a zero timestamp.
                Pair(3, 0) // 请求失败
            }

            else -> Pair(3, 0)
        }
    }
}
