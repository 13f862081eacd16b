/*
 * Fills an invite-info report request. It sets the device id and inviter info, an encoded security
 * packet built from the device id, and reserve fields that carry all of params as JSON.
 */
package sg.cymeza.voicechat

import android.util.Base64
import org.json.JSONObject
import sg.dalvadex.live.protocol.PCS_NewUserInviteInfoReportReq

class InviteInfoRequestBuilder(
    private val params: Map<String, String>,
    private val fromAppOpen: Boolean
) : (@ParameterName("req") PCS_NewUserInviteInfoReportReq) -> Unit {
    override fun invoke(req: PCS_NewUserInviteInfoReportReq) {
        req.inviteeDeviceid = UserInfoHelper.getDeviceId()
        // If params has no "inviter_info" key, this field is set to null.
        req.inviterInfo = params["inviter_info"]
        val inviteeDeviceId = req.inviteeDeviceid
        // The only entry encoded is the device id under "b_f". It is read back from the request,
        // so it is the same value set just above.
        val securityPacketData = SecurityPacketEncoder.encode(
            hashMapOf<String, String?>().apply {
                this["b_f"] = inviteeDeviceId
            }
        )
        // A null encoder result gives an empty string. Otherwise the bytes are Base64-encoded with
        // NO_WRAP, so the value contains no line breaks.
        req.securityPacket = securityPacketData?.let {
            Base64.encodeToString(it, Base64.NO_WRAP)
        } ?: ""
        req.reserve["client_type"] = "1"
        // The whole params map is serialized to JSON and stored under one of two reserve keys,
        // chosen by fromAppOpen.
        if (fromAppOpen) {
            req.reserve["appOpenAttribution"] = JSONObject(params).toString()
        } else {
            val source = JSONObject(params).toString()
            req.reserve["source"] = source
            // A source that does not end in a closing brace is logged and reported, but the
            // request still carries it unchanged.
            if (!source.endsWith("}")) {
                YYLog.error("InviteInfoSender", "doReport: Error, missing bracket! Source is: $source")
                Reporter.report("proto_issue", "1", source)
            }
        }
        YYLog.info("InviteInfoSender", "doReport req =$req")
    }
}
