/*
 * Lets a ViewGroup's children be used as a Kotlin Sequence; each iterator() call starts a fresh
 * ViewGroupChildIterator.
 */
package sg.cymeza.voicechat

import android.view.View
import android.view.ViewGroup

class ViewGroupSequence(private val viewGroup: ViewGroup) : Sequence<View> {
    override fun iterator(): Iterator<View> {
        return ViewGroupChildIterator(viewGroup)
    }
}
