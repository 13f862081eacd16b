package sg.cymeza.voicechat

import androidx.fragment.app.Fragment

/** Back-button click of an input page: kind 2 closes the activity that hosts the fragment. */
class FinishClickListener(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> (target as Fragment).activity?.finish()
            else -> {}
        }
    }
}
