/*
 * Action whose execute sets the shared BooleanRef to true.
 */
package sg.cymeza.voicechat

import kotlin.jvm.internal.Ref

class FlagSetter2(private val flag: Ref.BooleanRef) : Action3 {
    override fun execute() {
        flag.element = true
    }
}
