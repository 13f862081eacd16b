package sg.cymeza.voicechat

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import sg.dalvadex.live.personal.primary.components.PersonTopComponent

/**
 * Shared body of several small callbacks, picked by kind: 4 closes the personal page from its top
 * bar's back button, 5 closes the settings screen, 7 resolves the activity's LiveActViewModel.
 */
class BackClickListener2<T>(private val target: Any, private val kind: Int) : () -> T? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T? {
        when (kind) {
            4 -> (target as PersonTopComponent).getActivity()?.finish()
            5 -> (target as Activity).finish()
            7 -> return ViewModelProvider(target as ComponentActivity).get(LiveActViewModel::class.java) as T
        }
        return null
    }
}
