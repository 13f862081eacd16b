/*
 * Takes each mute uid set from the audio controller and posts it through MainHandler2 as a
 * SwitchTask of kind 3 together with this listener.
 */
package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList
import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController

class MuteUidListener : AbstractLiveMuteSelfAudioController.MuteUidCallback {
    val listeners = CopyOnWriteArrayList<Function1<Set<Int>, Unit>>()

    override fun onMuteUidList(muteUidList: Set<Int>) {
        MainHandler2.post(SwitchTask(3, this, muteUidList))
    }

}
