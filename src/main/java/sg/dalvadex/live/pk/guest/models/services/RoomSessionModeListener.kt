/*
 * Room listener that signals the mode-change flow on media state changes. It shares micsSize and
 * the text buffer with MultiRoomTypeListener and logs the previous and current mic counts together
 * with the two mode flags. It sends Unit either when isPermittedVideoRoom is set or when the count
 * has changed.
 */
package sg.dalvadex.live.pk.guest.models.services

import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MultiRoomMicUtils
import sg.cymeza.voicechat.RoomBaseWrapper

class RoomSessionModeListener(
  private val micsSize: AtomicInteger,
  private val text: Ref.ObjectRef<String>,
  private val provider: LifecycleProvider,
  private val scope: ProducerScope<Unit>
) : RoomBaseWrapper() {
  override fun onMediaStateChanged(
    liveState: Boolean,
    isVoiceLive: Boolean,
    isPermittedVideoRoom: Boolean
  ) {
    val prevSize = micsSize.get()
    val curSize = MultiRoomMicUtils.getMultiRoomMicCount()
    text.element =
      (("onRoomSessionModeChanged: preMicsSize=" + prevSize) +
        ", curMicsSize=" + curSize) + ", fromVoiceLive=" + isVoiceLive + ", betweenMultiVideoAndAudio=" + isPermittedVideoRoom
    LogFacade.info(
      provider::class.java.toString(),
      text.element
    )
    // liveState plays no part here; e.g. counts 4 and 4 with the flag true still send and store 4
    // again, while 4 and 6 with the flag false store 6 and send.
    if (isPermittedVideoRoom || prevSize != curSize) {
      micsSize.set(curSize)
      scope.trySend(Unit)
    }
  }
}
