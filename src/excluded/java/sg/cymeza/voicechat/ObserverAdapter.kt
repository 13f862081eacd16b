package sg.cymeza.voicechat

import sg.dalvadex.live.ranking.room.GuestContributionDialog

class ObserverAdapter<T>(private val type: Int, private val observer: (T?) -> Unit) : DataObserver<T> {
    constructor(observer: (T?) -> Unit, type: Int) : this(type, observer)

    override fun onChanged(it: T?) {
        // Types 0, 1 and 2 call the observer directly; any other type goes through
        // GuestContributionDialog.
        when (type) {
            1 -> observer(it)
            2 -> observer(it)
            0 -> observer(it)
            else -> GuestContributionDialog.invokeObserver(observer, it)
        }
    }
}
