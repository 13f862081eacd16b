/*
 * Wraps the given callback so each invoke() call forwards to it.
 */
package sg.cymeza.voicechat

import com.opensource.svgaplayer.x

class UnitCallbackLambda(initCallback: x.x,) : () -> Unit {
    val callback: () -> Unit = initCallback

    override fun invoke() {
        callback.invoke()
    }
}
