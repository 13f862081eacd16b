/*
 * Spreads a successful balance ack over the observers, choosing each entry's target by its vmtype.
 */
package sg.dalvadex.live.manager.payment

import sg.cymeza.voicechat.BalanceStore
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.emitValue

object FetchBalanceSuccessHandler : (PCS_PlatformCurrencyQueryV2Ack)->Unit {
    override fun invoke(res: PCS_PlatformCurrencyQueryV2Ack) {
        LogFacade.info("BalanceManger", "fetchBalance res = $res")
        res.balanceList.forEach { infoV2 ->
            val value = infoV2.balance
            // For example, an entry with vmtype 2 and balance 500 emits 500 to persistedBalance
            // and saves it to BalanceStore. An entry with vmtype 1 emits only to sessionBalance,
            // and any other vmtype is skipped.
            when (infoV2.vmTypeKey.vmtype) {
                2 -> {
                    BalanceManger.persistedBalance.emitValue(value)
                    BalanceStore.balance = value
                }
                1 -> {
                    BalanceManger.sessionBalance.emitValue(value)
                }
                else -> {}

            }

        }
    }

}
