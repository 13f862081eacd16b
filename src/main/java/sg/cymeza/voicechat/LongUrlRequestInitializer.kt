/*
 * Copies source.link into the given request's shortUrl on each invoke, reading the link at call
 * time.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.data.PCS_GetLongUrlReq

class LongUrlRequestInitializer(val source: AppLinkRepository) :
    Function1<PCS_GetLongUrlReq, Unit> {

    override fun invoke(request: PCS_GetLongUrlReq) {
        request.shortUrl = source.link
    }
}
