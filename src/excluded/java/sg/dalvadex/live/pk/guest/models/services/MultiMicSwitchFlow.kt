/*
 * Turns mic-connect callbacks into a stream of MultiRoomMicInfo on/off events on the producer's
 * channel. It first fills a uid-to-seat map of the active mics and may replay that map as on
 * events. It then registers a listener whose callbacks compare new state against the map and send
 * events. The function stays suspended in awaitClose until the channel closes, and
 * UnregisterAction then receives the listener and the map.
 */
package sg.dalvadex.live.pk.guest.models.services

import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MicControllerFactory
import sg.cymeza.voicechat.MultiRoomMicInfo
import sg.cymeza.voicechat.MultiRoomMicUtils
import sg.dalvadex.live.room.controllers.micconnect.MicconnectInfo

suspend fun ProducerScope<MultiRoomMicInfo>.multiMicSwitchFlow(
  provider: LifecycleProvider,
  ready: Boolean,
  lastResult: Ref.ObjectRef<Any>
) {
  // Read by the listener callbacks below and handed to UnregisterAction when the flow closes.
  val activeMicsInfo = ConcurrentHashMap<Int, Short>()
  LogFacade.info(
    provider::class.java.toString(),
    "regMultiMicSwitch: callbackFlow enter"
  )
  // Keyed by the mic owner's uid, valued by the seat it occupies
  MultiRoomMicUtils.getAllActiveMicsInfo().entries
    .forEach { (_, info) ->
      (info as MicconnectInfo).let {
        // Each value is cast to MicconnectInfo, so any other type throws ClassCastException; if a
        // uid appears twice, the last seat wins.
        activeMicsInfo[it.micUid] = it.micSeat
      }
    }
  // When not ready, each tracked mic is sent as an on event, e.g. uid 1001 on seat 2 sends
  // MultiRoomMicInfo(2, true, 1001); trySend never suspends, and its result is only logged.
  if (!ready) {
    activeMicsInfo.entries.forEach { (uid, info) ->
      LogFacade.info(
        tag = provider::class.java.toString(),
        msg = "regMultiMicSwitch(send init info): result=${
          trySend(
            MultiRoomMicInfo(
              info,
              true,
              uid
            )
          )
        }"
      )
    }
  }
  val listener = object : MultiMicSwitchListener() {
    override fun onStateChanged(
      pos: Long,
      wearStatus: Short,
      uid: Int, status: Short
    ) {
      // Only pos 0 with wearStatus 0 goes on; any other pair, such as (3, 1), is stored in the
      // shared lastResult and nothing is sent.
      val single = pos.toInt() == 0 && wearStatus.toInt() == 0
      if (!single) {
        lastResult.element = pos to wearStatus
        return
      }
      // Sends an off event for the reporting uid, with its tracked seat as old, or 0 if the map
      // has no entry for that uid.
      run {
        LogFacade.info(
          provider::class.java.toString(),
          "regMultiMicSwitch: invokeOnClose(receive a quit state, just ignore it!!) ret=${
            trySend(
              MultiRoomMicInfo(
                old = activeMicsInfo[uid]?.toInt() ?: 0,
                on = false,
                tarUid = uid
              )
            )
          }"
        )
      }
      // Always followed by an on event with seat 0 and uid 0.
      run {
        LogFacade.info(
          provider::class.java.toString(),
          "regMultiMicSwitch: invokeOnClose(receive an only one mic event!!) ret=${
            trySend(
              MultiRoomMicInfo(
                old = 0,
                on = true,
                tarUid = 0
              )
            )
          }"
        )
      }
    }

    override fun onMicConnectListChanged(
      contactData: MicconnectContactData
    ) {
      // Tracked mics whose seat the new contact data lacks are sent as off, keyed by their uid.
      run {
        activeMicsInfo.entries.asSequence()
          .filter { !contactData.hasContact(it.value) }
          .forEach {
            LogFacade.info(
              tag = provider::class.java.toString(),
              msg = "regMultiMicSwitch: invokeOnClose(receive a quit state!!) ret=${
                trySend(
                  MultiRoomMicInfo(
                    old = it.value.toInt(),
                    on = false,
                    tarUid = it.key
                  )
                )
              }"
            )
          }
        // Users whose seat is not among the tracked seats are sent as on with old 0; a null user
        // list sends nothing.
        contactData.micUserList
          ?.filter { !activeMicsInfo.containsValue(it.seat) }
          ?.asSequence()
          ?.forEach {
            LogFacade.info(
              tag = provider::class.java.toString(),
              msg = "regMultiMicSwitch: invokeOnClose(receive a on state!!) ret=${
                trySend(
                  MultiRoomMicInfo(
                    old = 0,
                    on = true,
                    tarUid = it.uid
                  )
                )
              }"
            )
          }
      }
    }

  }
  MicControllerFactory.getMicConnectController()
    .registerListener(listener)

  // Suspends until the channel closes or the collector is cancelled, then runs UnregisterAction;
  // callbackFlow throws if its block returns without awaitClose.
  awaitClose(
    block = UnregisterAction(
      provider = provider,
      listener = listener,
      activeMicsInfo = activeMicsInfo
    )
  )
}
