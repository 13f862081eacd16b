package sg.cymeza.voicechat

import rx.Observable
import rx.Subscriber
import rx.internal.operators.OperatorTake

/** Passes on the first [limit] items, then completes. */
class TakeOperator<T>(limit: Int) : Observable.Operator<T, T> {
    private val take = OperatorTake<T>(limit)

    override fun call(child: Subscriber<in T>): Subscriber<in T> = take.call(child)
}
