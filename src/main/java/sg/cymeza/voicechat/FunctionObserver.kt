package sg.cymeza.voicechat

import androidx.lifecycle.Observer

/** A LiveData observer that hands each value to a function; id names the call site that made it. */
open class FunctionObserver<T>(val id: Int, private val action: (T) -> Any?) : Observer<T> {
    constructor(action: (T) -> Any?, id: Int) : this(id, action)

    constructor(action: (T) -> Any?) : this(0, action)

    override fun onChanged(value: T) {
        action(value)
    }
}
