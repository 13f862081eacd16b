/*
 * Runs the wrapped action only when the Boolean argument is true; the view and string are ignored.
 */
package sg.cymeza.voicechat

import android.view.View

import kotlin.Unit

class ConditionalRunnableCallback(private val onTrue: Function0<Unit>) : Function3<View, Boolean, String, Unit> {
    override fun invoke(p1: View, p2: Boolean, p3: String) {
        if (p2) {
            onTrue()
        }
    }
}
