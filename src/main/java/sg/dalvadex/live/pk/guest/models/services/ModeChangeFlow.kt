/*
 * Produces a Unit signal whenever the mic count or media mode changes, and these signals come from
 * two sources: a mic-connect listener and a room listener. Both listeners share micsSize, seeded
 * with the current count, and the text buffer, and both send through this producer. When not
 * ready, one signal is sent at once so the collector reacts to the initial state. When the flow
 * closes, ModeChangeUnregister removes both listeners.
 */
package sg.dalvadex.live.pk.guest.models.services

import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MicControllerFactory
import sg.cymeza.voicechat.MultiRoomMicUtils
import sg.dalvadex.live.room.RoomHelper

suspend fun ProducerScope<Unit>.modeChangeFlow(provider: LifecycleProvider, ready: Boolean) {
  val micsSize = AtomicInteger(0)
  val text = Ref.ObjectRef<String>()
  LogFacade.info(
    provider::class.java.toString(),
    "regMultiMicModeChanged: callbackFlow enter"
  )
  // Seeded before the listeners are registered, so their first callback compares against the real
  // count rather than 0.
  micsSize.set(MultiRoomMicUtils.getMultiRoomMicCount())
  if (!ready) {
    LogFacade.info(
      provider::class.java.toString(),
      "regMultiMicModeChanged(send init info): result=${
        trySend(Unit)
      }"
    )
  }

  val listenerWrapper = MultiRoomTypeListener(micsSize, text, provider, this)
  val roomListener = RoomSessionModeListener(micsSize, text, provider, this)

  MicControllerFactory.getMicConnectController()
    .registerListener(listenerWrapper)

  RoomHelper.getSession().addRoomListener(roomListener)

  awaitClose(
    block = ModeChangeUnregister(
      provider = provider,
      listener = listenerWrapper,
      roomListener = roomListener
    )
  )
}
