package sg.cymeza.voicechat

import androidx.lifecycle.LiveData

/**
 * 非空
 *
 * Live Data 的 value 默认 get 可空，该类的 value 的 get 断言非空。
 */
open class NonNullLiveData<T> : LiveData<T> {

    /**
     * The only constructor takes an initial value, so the first read has a value.
     */
    constructor(value: T) : super(value)

    /**
     * Returns the current value.
     * Note that calling this method on a background thread does not guarantee that the latest
     * value set will be received.
     *
     * @return the current value
     */
    final override fun getValue(): T {
        // A stored null makes every read throw NullPointerException.
        return super.getValue()!!
    }
}
