package sg.cymeza.voicechat

import android.util.Log
import rx.Observable
import rx.functions.Func2

/** Debug start hook: logs each subscription and leaves it unchanged. */
class ObservableSubscribeHook : Func2<Observable<*>, Observable.OnSubscribe<*>, Observable.OnSubscribe<*>> {
    override fun call(observable: Observable<*>, onSubscribe: Observable.OnSubscribe<*>): Observable.OnSubscribe<*> {
        Log.d("RxDebug", "subscribe " + onSubscribe.javaClass.name + " on " + Thread.currentThread().name)
        return onSubscribe
    }
}
