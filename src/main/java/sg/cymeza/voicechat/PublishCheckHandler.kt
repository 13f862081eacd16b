/*
 * A chain step that checks a post with the server before it goes on. With no network it reports
 * CheckFail with code 11 and sends nothing. Otherwise it sends a PCS_CheckPostReq filled by
 * CheckPostRequestBuilder. It forwards the data on result code 0 and reports CheckFail for any
 * other code, attaching ban info from the extra map only for code 101.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.publish.proto.PCS_CheckPostReq
import sg.dalvadex.live.post.publish.proto.PCS_CheckPostRes

class PublishCheckHandler : ChainedHandler() {
    override fun process(data: ConfigItem) {
        if (ServiceBindingChecker.isNetworkConnected()) {
            val builder = ProtoRequest.Builder(PCS_CheckPostReq::class, PCS_CheckPostRes::class)
                .request(CheckPostRequestBuilder(data))
            builder.successCallback = { res: PCS_CheckPostRes ->
                YYLog.info("publish>CheckPublishHandler", "onSuccess res: $res")
                if (res.getResCode() == 0) {
                    forward(data)
                } else {
                    reportError(
                        if (res.getResCode() == 101) {
                            UploadResult2.CheckFail(res.getResCode(), PostBanInfo.fromMap(res.getExtra()))
                        } else {
                            UploadResult2.CheckFail(res.getResCode(), null)
                        },
                        data
                    )
                }
            }
            // A failed request forwards the post rather than stopping it, unlike a non-zero result
            // code, which always stops it with an error.
            builder.errorCallback = { e: Throwable ->
                YYLog.info("publish>CheckPublishHandler", "onFailure: $e")
                forward(data)
            }
            builder.build().doCall()
        } else {
            reportError(UploadResult2.CheckFail(11, null), data)
        }
    }

    /**
     * Fills the request, with the post text and count as the post type.
     */
    class CheckPostRequestBuilder(private val data: ConfigItem) : (PCS_CheckPostReq) -> Unit {
        override fun invoke(req: PCS_CheckPostReq) {
            // A null subTitle is sent as an empty string.
            req.setText(data.subTitle.orEmpty())
            req.setPostType(data.count)
            YYLog.info("publish>CheckPublishHandler", "request: $req")
        }
    }
}
