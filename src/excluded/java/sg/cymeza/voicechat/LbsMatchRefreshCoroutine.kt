package sg.cymeza.voicechat

import kotlin.coroutines.Continuation

import sg.dalvadex.live.match.lbs.LbsMatchProtoManager

class LbsMatchRefreshCoroutine(val challengeId: Long, continuation: Continuation<*>?) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    override fun invokeSuspend(result: Any?): Any? {
        // challengeId is used as the delay in milliseconds before the state is fetched.
        delay(challengeId)
        LbsMatchProtoManager.fetchState()
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // challengeId carries over to the new instance, and the scope argument is ignored.
        val continuation = LbsMatchRefreshCoroutine(challengeId, completion)
        return continuation
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as LbsMatchRefreshCoroutine).invokeSuspend(Unit)
    }
}
