/*
 * Success callback for a mic-link start ack that only logs the ack.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkStartAck

val MicLinkStartSuccessHandler: (PCS_MicLinkStartAck) -> Unit = {
    MediaTopics.MIC_INVITE.info(
        MicInviteRepository.TAG,
        "sendMicStart() success res = $it"
    )
}
