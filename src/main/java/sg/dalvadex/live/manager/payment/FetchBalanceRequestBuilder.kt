/*
 * Fills a balance query with two type keys, vmtype 2 then 1, which are the two cases the success
 * handler acts on, and then logs the filled request.
 */
package sg.dalvadex.live.manager.payment

import sg.cymeza.voicechat.LogFacade

object FetchBalanceRequestBuilder : (PCS_PlatformCurrencyQueryV2Req)->Unit {
    override fun invoke(req: PCS_PlatformCurrencyQueryV2Req) {
        req.vmtypes.add(PlatformVMTypeKey().also {
            it.vmtype = 2
        })
        req.vmtypes.add(PlatformVMTypeKey().also {
            it.vmtype = 1
        })
        LogFacade.info("BalanceManger", "fetchBalance req =$req")
    }

}
