/*
 * Mic-connect listener that signals the mode-change flow when a room type change alters the mic
 * count. It reads the shared micsSize as the previous count, fetches the current one and logs both
 * through the shared text buffer.
 */
package sg.dalvadex.live.pk.guest.models.services

import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MicConnectListenerAdapter2
import sg.cymeza.voicechat.MultiRoomMicUtils

class MultiRoomTypeListener(
  private val micsSize: AtomicInteger,
  private val text: Ref.ObjectRef<String>,
  private val provider: LifecycleProvider,
  private val scope: ProducerScope<Unit>
) : MicConnectListenerAdapter2() {
  override fun onMultiRoomTypeChanged(roomtype: Int) {
    val prevSize = micsSize.get()
    val curSize = MultiRoomMicUtils.getMultiRoomMicCount()
    text.element = (("onMultiRoomTypeChanged: preMicsSize=" + prevSize) +
      ", curMicsSize=" + curSize)
    LogFacade.info(
      provider::class.java.toString(),
      text.element
    )
    // The roomtype argument is not used; e.g. counts 4 then 8 store 8 and send, while 8 then 8
    // only log.
    if (prevSize != curSize) {
      micsSize.set(curSize)
      scope.trySend(Unit)
    }
  }
}
