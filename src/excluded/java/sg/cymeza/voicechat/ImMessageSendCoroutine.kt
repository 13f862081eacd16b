@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.throwOnFailure

import sg.ixvalin.sdk.message.datatype.ImMessage

// Sends the send result of message to sink.
class ImMessageSendCoroutine(
    @JvmField val sink: ResultSink<in SendMsgResult>,
    @JvmField val message: ImMessage,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 runs the send, and 1 is the resume after sink.send suspended.
     */
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any {
        when (this.label) {
            0 -> {
                result.throwOnFailure()
                // The third field is true only when the message status equals 3.
                val msgResult = SendMsgResult(
                    this.message.chatId,
                    this.message,
                    this.message.status == 3
                )
                // The label is set before the call, so a resume after suspension goes to branch 1
                // instead of sending again.
                this.label = 1
                if (this.sink.send(msgResult, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED
                }
            }
            1 -> {
                result.throwOnFailure()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Each call goes through create, so every run has its own label state.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ImMessageSendCoroutine).invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ImMessageSendCoroutine(sink, message, completion)
    }
}
