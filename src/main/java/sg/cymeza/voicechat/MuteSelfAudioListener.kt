package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController

/** Refreshes a mic seat's mute image when the list of self-muted uids changes. */
class MuteSelfAudioListener(private val itemView: AbstractBaseMultiItemView) :
    AbstractLiveMuteSelfAudioController.MuteUidCallback {
    override fun onMuteUidList(muteUidList: Set<Int>) {
        itemView.setRoomTitle("muteSelfAudio")
    }
}
