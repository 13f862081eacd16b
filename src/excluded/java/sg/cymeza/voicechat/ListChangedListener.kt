package sg.cymeza.voicechat

import androidx.recyclerview.widget.AsyncListDiffer

/**
 * Holds the adapter but takes no action when the differ swaps lists.
 */
class ListChangedListener(private val adapter: MultiTypeListAdapter<*>) :
    AsyncListDiffer.ListListener<Any> {
    override fun onCurrentListChanged(
        previousList: List<Any>,
        currentList: List<Any>
    ) {
        // The adapter does not react to list changes.
    }
}
