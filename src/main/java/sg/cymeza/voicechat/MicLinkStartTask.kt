/*
 * Sends a PCS_MicLinkStart request built from a MicInviteData and suspends until its
 * PCS_MicLinkStartAck outcome arrives. MicLinkStartSuccessHandler and MicStartFailLogger are set
 * as callbacks before build6.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkStart
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkStartAck

class MicLinkStartTask(private val owner: MicInviteData) {
    suspend fun runMicLinkStart() = ProtoRequest3
        .Builder(PCS_MicLinkStart::class, PCS_MicLinkStartAck::class)
        .request(MicInviteStartRequest(owner))
        .apply { successCallback = MicLinkStartSuccessHandler }
        .apply { errorCallback = MicStartFailLogger }
        .build6()
        .sendForOutcome()
}
