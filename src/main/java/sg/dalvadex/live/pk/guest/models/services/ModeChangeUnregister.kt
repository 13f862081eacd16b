/*
 * Cleanup that awaitClose runs when the mode-change flow closes: it logs the exit, unregisters the
 * mic-connect listener and removes the room listener, so neither one keeps sending into a closed
 * channel.
 */
package sg.dalvadex.live.pk.guest.models.services

import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MicControllerFactory
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.RoomListenerAdapter

class ModeChangeUnregister(
  private val provider: LifecycleProvider,
  private val listener: MultiRoomTypeListener,
  private val roomListener: RoomListenerAdapter
) : Function0<Unit> {

  override fun invoke() {
    LogFacade.info(
      provider::class.java.toString(),
      "regMultiMicModeChanged: callbackFlow exit"
    )
    MicControllerFactory.getMicConnectController()
      .unregisterListener(listener)

    RoomHelper.getSession().removeRoomListener(roomListener)
  }
}
