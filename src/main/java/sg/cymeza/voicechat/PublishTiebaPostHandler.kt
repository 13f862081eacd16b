/*
 * Publishes a post as one step in a handler chain. It builds a publish request from a ConfigItem,
 * sends it from PrimaryScope, and either forwards the item to the next step or reports a send
 * failure. Only a result code of 0 counts as success. Any other code, or a transport error, ends
 * in reportError with a SendFail.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import sg.evreria.proto.lite.ProtoException
import sg.dalvadex.live.post.publish.proto.PCS_PublishTiebaPostReq
import sg.dalvadex.live.post.publish.proto.PCS_PublishTiebaPostRes

/**
 * Chain handler that sends a publish-tieba-post request
 * over the protocol channel and forwards or reports the result.
 */
class PublishTiebaPostHandler : ChainedHandler() {

    override fun process(data: ConfigItem) {
        PrimaryScope.launch {
            val request = ProtoRequest3.Builder(
                PCS_PublishTiebaPostReq::class,
                PCS_PublishTiebaPostRes::class
            ).apply {
                // Fills the request in place. Extra fields are added only for ConfigHolder5 (title
                // and description) or ChatConfig3 (placeholder and retryCount); any other item
                // sends only the common fields.
                this.request {
                    val req = this
                    req.setSeqId(SessionManager2.getInstance().getStatus())
                    req.resetOperateFrom()
                    req.setPostType(data.count)
                    req.setText(data.subTitle.orEmpty())
                    req.setCountry(data.hint.orEmpty())
                    val node = data
                    if (node is ConfigHolder5) {
                        req.setJUrls(node.title)
                        req.setWpUrls(node.description)
                    } else if (node is ChatConfig3) {
                        req.setVideoUrl(node.placeholder)
                        req.setPeriod(node.retryCount)
                    }
                    req.getExtra().put("lang", IntParser.toLang(AppContext2.getContext()))
                    val locationKey = data.key
                    // When the item has no key, the location extra is left out rather than sent
                    // empty.
                    if (locationKey != null) {
                        req.getExtra().put("location", locationKey)
                    }
                    YYLog.info("publish>SendPostHandler", "request: $req")
                }
            }.build6()
            val result = request.sendForOutcome()
            if (result is Result4.Success) {
                val res = result.data
                YYLog.info("publish>SendPostHandler", "onSuccess res: $res")
                if (res.getResCode() == 0) {
                    forward(data)
                } else {
                    // On a non-zero code, the response extras are parsed into PostBanInfo and
                    // reported together with that code.
                    val banInfo = PostBanInfo.fromMap(res.getExtra())
                    reportError(UploadResult2.SendFail(res.getResCode(), banInfo), data)
                }
            }
            if (result is Result4.Error) {
                val error = result.throwable
                YYLog.info("publish>SendPostHandler", "onFailure: $error")
                val ex = error as? ProtoException
                // An error that is not a ProtoException is reported with code 12 and no ban info.
                reportError(UploadResult2.SendFail(ex?.code ?: 12, null), data)
            }
        }
    }
}
