package sg.cymeza.voicechat

import androidx.recyclerview.widget.AsyncListDiffer

/**
 * Holds the adapter but takes no action when the differ swaps lists.
 */
class ListChangedListener<T>(private val adapter: MultiTypeListAdapter<*>) :
    AsyncListDiffer.ListListener<T> {
    override fun onCurrentListChanged(
        previousList: List<T>,
        currentList: List<T>
    ) {
        // The adapter does not react to list changes.
    }
}
