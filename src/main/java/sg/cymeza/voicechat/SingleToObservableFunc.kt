package sg.cymeza.voicechat

import rx.Observable
import rx.functions.Func1
import rx.internal.operators.OnSubscribeOnAssembly

/** Debug create hook: each Observable remembers where it was assembled, so errors show that stack. */
class SingleToObservableFunc : Func1<Observable.OnSubscribe<*>, Observable.OnSubscribe<*>> {
    override fun call(onSubscribe: Observable.OnSubscribe<*>): Observable.OnSubscribe<*> = OnSubscribeOnAssembly(onSubscribe)
}
