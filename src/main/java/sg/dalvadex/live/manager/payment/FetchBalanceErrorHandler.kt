/*
 * Logs a failed balance fetch with its throwable and leaves both balances unchanged.
 */
package sg.dalvadex.live.manager.payment

import sg.cymeza.voicechat.LogFacade

object FetchBalanceErrorHandler : (Throwable)->Unit {
    override fun invoke(e: Throwable) {
        LogFacade.error("BalanceManger", "fetchBalance error", e)
    }

}
