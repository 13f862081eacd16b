/*
 * Fills a low-quality live cover request with tag as the country code. It stores a new mutable
 * copy of urls, so later changes to the request's list leave the caller's list untouched.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.live.PCS_LiveCoverLowQualityReq

class LiveCoverRequestInitializer(
    private val tag: String,
    private val urls: List<String>
) : (@ParameterName("req") PCS_LiveCoverLowQualityReq) -> Unit {
    override fun invoke(req: PCS_LiveCoverLowQualityReq) {
        req.setCountryCode(tag)
        req.imageUrls = urls.toMutableList()
    }
}
