/*
 * Hands each long-clicked view to FragmentUtils and reports the click as not consumed.
 */
package sg.cymeza.voicechat

import android.view.View

class LongClickHandler : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        FragmentUtils.handleLongClick(v!!)
        return false
    }
}
