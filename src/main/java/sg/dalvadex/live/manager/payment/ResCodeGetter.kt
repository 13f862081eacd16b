/*
 * Gives the request builder the ack's rescode as its result code.
 */
package sg.dalvadex.live.manager.payment

object ResCodeGetter : (PCS_PlatformCurrencyQueryV2Ack)->Int {
    override fun invoke(res: PCS_PlatformCurrencyQueryV2Ack): Int {
        return res.rescode
    }

}
