package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup

/** Walks a view group's direct children in index order; remove() drops the last one returned. */
class ViewGroupChildIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {
    private var index = 0

    override fun hasNext(): Boolean = index < viewGroup.childCount

    override fun next(): View = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        viewGroup.removeViewAt(--index)
    }
}
