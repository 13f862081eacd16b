package sg.cymeza.voicechat

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.protocol.UserAndRoomInfo.PCS_NewThemeLiveNotify

class ThemeNotifySubscriber(private val owner: PrepareTagViewModel) {

  suspend fun invokeSuspend() {
    // The push is registered when collection starts and is unregistered when the channel closes.
    val channelFlow = createChannelFlow<PCS_NewThemeLiveNotify> {
      val observer = this
      val notifyCallback = object : ResponseHandler<IProtocol>(PCS_NewThemeLiveNotify::class) {
        override fun handle(res: IProtocol) {
          // Exceptions are caught so a bad push cannot escape handle() into the push dispatcher.
          try {
            TraceLog.info("LiteProto", "onPush<seq:" + UnsignedInt.toUnsignedString(res.seq()).toString() + ">:" + res)
            // The handler is registered for PCS_NewThemeLiveNotify, so the push is forwarded without a type check
            @Suppress("UNCHECKED_CAST")
            val channel = observer as SendChannel<IProtocol>
            // trySend never suspends, and its result is ignored, so a push the channel cannot take
            // is lost.
            channel.trySend(res)
          } catch (e: Exception) {
            AppLog.warnWithThrowable("LiteProto", "onPush occur Exception. res:" + res, e)
          }
        }
      }

      val isRegSuc = LiteProtoProvider.getLiteProto().registerPush(notifyCallback).apply {
        TraceLog.info("LiteProto", "regPush name=PCS_NewThemeLiveNotify isRegSuc=$this.")
      }
      if (!isRegSuc) {
        AppLog.error("LiteProto", "regPush name=PCS_NewThemeLiveNotify isRegSuc=false.")
        // Closing with a cause ends the flow, so collect below fails with this error.
        observer.close(Throwable("regPush failed for ${"PCS_NewThemeLiveNotify"}"))
      } else {
        // Keeps the producer alive until collection stops, then unregisters the same callback
        // instance.
        observer.awaitClose {
          TraceLog.info("LiteProto", "unRegPush name=${"PCS_NewThemeLiveNotify"}")
          LiteProtoProvider.getLiteProto().unregisterPush(notifyCallback)
        }
      }
    }
    // Suspends for as long as the subscription lasts.
    channelFlow.collect(ThemeNotifyCollector(owner))
  }

  class ThemeNotifyCollector(
    private val owner: PrepareTagViewModel,
  ) : FlowCollector<PCS_NewThemeLiveNotify> {
    override suspend fun emit(value: PCS_NewThemeLiveNotify) {
      AppLog.info("HomeViewModel", "theme live notify: $value")
      // Tags are flagged only while logged out; when logged in the push is just logged.
      // The Boolean goes to hasNewLive, the view model's only new-live flag (the tag list holds
      // RoomTags, not flags), as the plain live notify does in LiveNotifyCoroutine.
      if (LoginStateManager.instance.isLoggedIn().not()) {
        owner.hasNewLive.emitValue(true)
      }
    }
  }
}
