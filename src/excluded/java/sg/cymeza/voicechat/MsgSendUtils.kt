/*
 * Exposes one shared MsgSender for coffee-match messaging. Most calls wrap their arguments in a
 * task and pass it to ImHandlerUtils.runOrPost. Batch text sending instead launches a coroutine on
 * the default app scope and returns a disposable. Message conversion runs a scoped coroutine over
 * the messages taken from each MediaControl.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import kotlin.jvm.internal.Ref
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.evreria.proto.lite.cancel.CancelableDisposable
import sg.dalvadex.live.home.coffeematch.CoffeeMatchUser

object MsgSendUtils {
    @JvmField
    val instance : MsgSender = MsgSendUtils.MsgSender()
    class MsgSender : CoffeeMatchService<ImMessageHelper> {
        override fun updateMatchValue(d: Double, j: Long) {
            ImHandlerUtils.runOrPost(MatchValueTask(d, j))
        }

        override fun sendTextMsg(l: Long, s: String, i: Int, str: String, z: Boolean) {
            // The task takes the text before the chat id, then a fixed byte of 1, the flag and
            // str.
            val task = TextMsgSendTask(s, l, 1.toByte(), z, str)
            ImHandlerUtils.runOrPost(task)
        }

        override fun sendDistance(j2: Long, d: Double) {
            // A negative distance is formatted as 1000.0, but the task still gets the original
            // value's string; for example, -1.0 shows as the 1000.0 text while "-1.0" is sent.
            val formatRadio =
              (if (d >= 0.0) CityDistanceFetcher.formatDistance(
                d                ) else CityDistanceFetcher.formatDistance(1000.0))!!
            ImHandlerUtils.runOrPost(BlinkNoticeTask(formatRadio,j2,d.toString()) )
        }

        override fun sendCoffeeMatchUser(j: Long, matchUser: CoffeeMatchUser, runnable: Runnable) {
            ImHandlerUtils.runOrPost(
              MatchUserSendTask(
                j,
                matchUser,
                runnable            )        )
        }

        override suspend fun convertMessages(
          list: List<MediaControl>,
        ): List<MessageResult> {
            val repeatedMessages =
              ArrayList<ImMessage>(CollectionUtils.size2(list)).apply {
              for (item in list) {
                val message = item.getMessage()
                // Each MediaControl must hold an ImMessage, or this cast throws
                // ClassCastException.
                add(message as ImMessage)
              }
            }
          return CoroutineScopeRunner.runScoped(ImMessageSendCoroutine(repeatedMessages, null))
        }
        override fun sendBatchTextMsg(
          chatIds: ArrayList<*>,
          text: String,
          sendReceiptMsg : Byte,
          callback: HostBridge,
        ): Disposable2 {
          // Empty text signals the callback at once and returns the shared C4External instance
          // without launching a coroutine.
          if(text.isEmpty() || TextUtils.isEmpty(text)){
            callback.onSignal()
            return C4External.INSTANCE
          }
          AppLog.info(
            "MsgSendUtilsKt",
            "#sendBatchTextMsg $chatIds $text ${sendReceiptMsg.toInt()} $callback"          )
          // The callback sits in a Ref, so the launched coroutine and the returned disposable's
          // action share the same holder.
          val listenerRef = Ref.ObjectRef<HostBridge>()
          listenerRef.element = callback
          CoroutineBuilders3.launchWithDefaults(
            AppScopes.defaultScope,SendBatchTextMsgCoroutine(chatIds, sendReceiptMsg,text,listenerRef, 1.toByte(), true, null)
          )
          return CancelableDisposable(DisposeListenerAction(listenerRef))
        }

        override fun getStatus(x: Long, sendReceiptMsg: Byte): Byte {
          return ImMessageHelper.resolveStatus(x, sendReceiptMsg)
        }
      }

    }
