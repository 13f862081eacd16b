package sg.cymeza.voicechat

import rx.functions.Func1

/** An Rx map step that runs a Kotlin function on each value; its result is taken as R. */
class MapFuncAdapter<T, R>(private val function: (T) -> Any?) : Func1<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun call(value: T): R = function(value) as R
}

/** The Rx map step that hands each value to a result handler. */
typealias ResultFuncAdapter<T, R> = MapFuncAdapter<T, R>
