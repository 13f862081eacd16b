/*
 * Coroutine body that sends one delete-follow protocol request and waits for its outcome. The
 * DelFollowParam fills the request through DeleteFollowRequestBuilder, and the success and error
 * handlers report to the optional callback, while the coroutine itself returns Unit once the send
 * resumes. invoke builds a fresh copy through create and starts it, so each launch runs its own
 * state machine.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import kotlin.ResultKt
import kotlin.Unit
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Reflection

import sg.dalvadex.live.relation.proto.PCS_DelFollowReq
import sg.dalvadex.live.relation.proto.PCS_DelFollowRes

class DeleteFollowCoroutine(
    @JvmField val deleteFollowRequest: DelFollowParam,
    @JvmField val callback: DeleteFollowCallback?,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    /**
     * State machine: label 0 builds and sends the request, and label 1 is the resumption after
     * sendForOutcome suspended; any other label means a resume that came without a start.
     */
    override fun invokeSuspend(result: Any): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val builder = ProtoRequest3.Builder<PCS_DelFollowReq, PCS_DelFollowRes>(
                    Reflection.getOrCreateKotlinClass(
                        PCS_DelFollowReq::class.java
                    ), Reflection.getOrCreateKotlinClass(PCS_DelFollowRes::class.java)
                )
                // The request builder writes the request's seqId into this ref when it fills the
                // request.
                val seqRef = Ref.IntRef()
                builder.request(
                    DeleteFollowRequestBuilder(
                        deleteFollowRequest,
                        seqRef
                    )
                )
                builder.successCallback = DeleteFollowSuccessHandler(
                    deleteFollowRequest,
                    callback
                )
                builder.errorCallback = DeleteFollowFailHandler(
                    callback
                )
                val request = builder.build()
                // label is set before sending so that a suspended send resumes in state 1 instead
                // of building the request again.
                label = 1
                if (request.sendForOutcome(this) === suspended) return suspended
            }
            1 -> ResultKt.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(
            p1 as CoroutineScope,
            p2 as Continuation<*>
        ) as DeleteFollowCoroutine).invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DeleteFollowCoroutine(deleteFollowRequest, callback, completion)
    }
}
