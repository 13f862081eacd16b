package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList

/** Process-wide record of the gift selected in the open gift panel; holds at most one item. */
class SelectedGiftStore private constructor() {
    @JvmField
    val items: MutableList<ObservableGiftItem> = CopyOnWriteArrayList()

    companion object {
        @JvmField
        val INSTANCE = SelectedGiftStore()
    }
}
