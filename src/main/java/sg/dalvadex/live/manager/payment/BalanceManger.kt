/*
 * Keeps two observable balances and refreshes them from the server. The companion init registers a
 * push callback the first time the companion is touched, so each balance-change notice triggers
 * fetchBalance. Each part of the query, from filling the request to handling success and errors,
 * is delegated to its own object, and the success handler writes the new values.
 */
package sg.dalvadex.live.manager.payment

import kotlinx.coroutines.launch
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.BalanceStore
import sg.cymeza.voicechat.CoroutineScopes
import sg.cymeza.voicechat.PassthroughObserver
import sg.cymeza.voicechat.ProtoRequest3
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.svcapi.PushCallBack

class BalanceManger {

    companion object{

        /**
         * This one starts from the last stored balance, while sessionBalance starts at 0 until the
         * first fetch.
         */
        val persistedBalance = PassthroughObserver(BalanceStore.balance)

        val sessionBalance = PassthroughObserver(0L)

        init {
            SessionManager2.getInstance().addCallBack(object : PushCallBack<PCS_VirtualCurrencyNotify>() { //余额变化通知
                override fun onPush(res: PCS_VirtualCurrencyNotify) {
                    AppLog.info(
                        "BalanceManger",
                        "notify type=${res.type} value=${res.balance}"
                    )

                    // The pushed values are only logged, and the balances come from a fresh query.
                    fetchBalance()
                }
            })
        }

        fun fetchBalance(){
            // Launches on primaryScope and returns at once, so results arrive only through the
            // callbacks.
            CoroutineScopes.primaryScope.launch {
                val builder = ProtoRequest3.Builder(
                    PCS_PlatformCurrencyQueryV2Req::class,
                    PCS_PlatformCurrencyQueryV2Ack::class
                )
                builder.request(FetchBalanceRequestBuilder)
                builder.resCodeMapper = ResCodeGetter
                builder.successCallback = FetchBalanceSuccessHandler
                builder.errorCallback = FetchBalanceErrorHandler
                builder.build().sendForOutcome()
            }

        }


    }

}
